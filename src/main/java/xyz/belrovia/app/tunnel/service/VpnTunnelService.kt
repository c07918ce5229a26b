/*
 * Keeps at most one protocol handler active and tears its tunnel down. onStartCommand routes
 * connect and disconnect intents. connect copies the filter extras into fields, flattens all
 * extras into a string map, swaps the handler under a mutex and calls its connect outside the
 * lock. establishTunnel, TunBuilder, startStatsTracking and startDnsttTunnel fill
 * tunnelDescriptor, tun2socks, statsJob and dnsttProcess, which stopTunnel releases under the same
 * mutex before stopping the service. The static instance lets other code reach the running
 * service.
 */
package xyz.belrovia.app.tunnel.service

import android.app.NotificationManager
import android.content.Intent
import android.os.ParcelFileDescriptor
import android.os.Process as AndroidProcess
import app.data.preferences.UserPreferencesManager
import app.logging.MaskingLogFunction
import app.logging.TrafficStats2
import app.logging.VpnReconnectionManager
import app.relay.StatusMonitor
import app.tunnel.NativeLibraryExtractor
import app.tunnel.Tun2SocksThread
import app.tunnel.config.TunnelConfig
import app.tunnel.ovpn.OvpnProtocolHandler
import app.vpn.actions.SshProtocolHandler
import app.vpn.runnable.ProcessWatcher
import app.vpn.runnable.VpnNotifications
import dagger.hilt.android.AndroidEntryPoint
import hysteria.HysteriaProtocolHandler
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.util.function.Consumer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.bralaria.CidrSet
import net.bralaria.SubnetSpec
import net.openvpn.ovpn3.OpenVPNClientThread
import timber.log.Timber
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager

/**
 * The VPN service of the SSH, OpenVPN and Hysteria tunnels (V2Ray runs in the v2raycore library's
 * own service). ACTION_CONNECT hands the intent's extras to the protocol handler; the handler
 * opens the TUN interface through [establishTunnel] or [TunBuilder] and reports Connected.
 */
@AndroidEntryPoint
class VpnTunnelService : Hilt_VpnTunnelService() {
    @Inject lateinit var notificationManager: VpnNotifications
    @Inject lateinit var connectionManager: VpnConnectionManager
    @Inject lateinit var userPreferencesManager: UserPreferencesManager
    @Inject lateinit var reconnectionManager: VpnReconnectionManager

    /**
     * SupervisorJob keeps a failing child, such as the stats loop, from cancelling the scope and
     * with it later connect and stop launches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Serializes handler swaps and stopTunnel, so a disconnect cannot interleave with a connect
     * that is replacing the handler.
     */
    private val lock = Mutex()
    private var handler: StatusMonitor? = null
    private var protocolName = ""
    private var statsJob: Job? = null
    private var tun2socks: Tun2SocksThread? = null
    private var dnsttProcess: Process? = null
    private var enableFilter = false
    private var disallowedApps = true
    private var filterPackages: List<String> = emptyList()
    private var bypassVpn = false

    var tunnelDescriptor: ParcelFileDescriptor? = null
    var relayManager: TunnelConfig? = null
    var vpnClient: OpenVPNClientThread? = null
    var helperProcess: Process? = null
    /**
     * Both flags are read from other threads; intentionalDisconnect suppresses the failure path
     * and reconnects after a user disconnect, and disconnecting suppresses reconnects during
     * stopTunnel.
     */
    @Volatile var intentionalDisconnect = false
    @Volatile var disconnecting = false

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CONNECT -> connect(intent)
            ACTION_DISCONNECT -> {
                // Set before launching, so a connect attempt failing meanwhile sees it and skips
                // error reporting.
                intentionalDisconnect = true
                scope.launch { lock.withLock { stopTunnel(startId) } }
            }
        }
        // The system does not restart the service after killing it; a null intent matches neither
        // action and does nothing.
        return START_NOT_STICKY
    }

    private fun connect(intent: Intent) {
        val serverName = intent.getStringExtra("extra_server_name") ?: ""
        startForeground(NOTIFICATION_ID, notificationManager.buildConnectingNotification(serverName))
        // Matched by enum name; a missing or unknown name gives null, so no handler is created and
        // the attempt fails.
        val protocol = Protocol.entries.firstOrNull { it.name == intent.getStringExtra("extra_protocol") }
        val host = intent.getStringExtra("extra_server_host") ?: ""
        val port = intent.getIntExtra("extra_server_port", 0)
        enableFilter = intent.getBooleanExtra("enableFilter", false)
        disallowedApps = intent.getBooleanExtra("disallowedApps", true)
        filterPackages = intent.getStringArrayListExtra("filterPackages") ?: emptyList()
        bypassVpn = intent.getBooleanExtra("xyz.belrovia.app.EXTRA_BYPASS_VPN", false)
        val extras = intent.extras
        // Every extra becomes a string and a null value becomes an empty string, so an int port
        // extra of 443 reaches the handler as "443".
        @Suppress("DEPRECATION")
        val params = extras?.keySet()?.associateWith { extras.get(it)?.toString() ?: "" } ?: emptyMap()
        intentionalDisconnect = false
        scope.launch {
            val next = lock.withLock {
                // The previous handler is disconnected before the replacement is chosen, so the
                // old connection is closed before the new one starts.
                handler?.disconnect()
                handler = when (protocol) {
                    Protocol.OVPN -> OvpnProtocolHandler()
                    Protocol.SSH -> SshProtocolHandler()
                    Protocol.HYSTERIA -> HysteriaProtocolHandler()
                    else -> null
                }
                protocolName = protocol?.name ?: ""
                handler
            }
            val connected = try {
                // Runs outside the lock, so a long handshake does not hold up a disconnect; a null
                // handler or a thrown exception both count as failure.
                next?.connect(host, port, params) ?: false
            } catch (e: Exception) {
                false
            }
            // A failed reconnect attempt leaves the state to VpnReconnectionManager's loop.
            if (!connected && !intentionalDisconnect && connectionManager.connectionState.value !is ConnectionState.Reconnecting) {
                connectionManager.handleConnectionError(protocolName, "Failed to connect")
                connectionManager.updateState(ConnectionState.Disconnected)
                lock.withLock { stopTunnel(null) }
            }
        }
    }

    private suspend fun stopTunnel(startId: Int?) {
        // While this is true, attemptReconnect ignores errors raised by the teardown itself.
        disconnecting = true
        statsJob?.cancel()
        // Each step tolerates a missing part: null fields are skipped and failures from the
        // handler and descriptor are swallowed, so teardown continues.
        try { handler?.disconnect() } catch (_: Exception) {}
        handler = null
        stopDnsttProcess()
        tun2socks?.interrupt()
        tun2socks = null
        try { tunnelDescriptor?.close() } catch (_: Exception) {}
        tunnelDescriptor = null
        relayManager?.relayServer?.shutdown()
        relayManager = null
        vpnClient = null
        disconnecting = false
        // While reconnecting, VpnReconnectionManager's notice under the same id stays.
        stopForeground(if (connectionManager.connectionState.value is ConnectionState.Reconnecting) STOP_FOREGROUND_DETACH else STOP_FOREGROUND_REMOVE)
        // stopSelf(startId) stops only if no later start command arrived, so a connect sent
        // meanwhile keeps the service running.
        if (startId != null) stopSelf(startId) else stopSelf()
    }

    /** Asks VpnReconnectionManager to reconnect after an unplanned drop of the tunnel. */
    fun attemptReconnect(protocol: String, reason: String) {
        if (intentionalDisconnect || disconnecting) return
        reconnectionManager.onTunnelError(protocol, reason)
    }

    /**
     * Opens the TUN interface routing everything except [routes] (the servers' addresses), with
     * [dns] (comma separated) as DNS, and starts tun2socks towards the SOCKS port. Null when the
     * interface cannot be created.
     */
    fun establishTunnel(name: String, routes: List<String>, dns: String?, socksPort: Int): Pair<ParcelFileDescriptor, Tun2SocksThread>? {
        val builder = Builder().setSession(name).setMtu(1500).addAddress(TUN_ADDRESS, 24)
        val cidr = CidrSet(Consumer { Timber.d(it) })
        // The whole IPv4 range goes in with true and each server address as a /32 with false;
        // addRoutes then adds the networks that collapse() returns.
        cidr.addSubnet(SubnetSpec("0.0.0.0", 0), true)
        // Each host is resolved to its IPv4 addresses; a host that fails to resolve contributes
        // none, and IPv6 results are dropped.
        routes.flatMap { ipv4Of(it) }.forEach { cidr.addSubnet(SubnetSpec(it, 32), false) }
        addRoutes(builder, cidr)
        val servers = dns?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty().ifEmpty { listOf("8.8.8.8", "1.1.1.1") }
        // An invalid address throws IllegalArgumentException and is skipped; the rest are still
        // added.
        servers.forEach { try { builder.addDnsServer(it) } catch (_: IllegalArgumentException) {} }
        val pfd = finish(builder) ?: return null
        tunnelDescriptor = pfd
        val thread = Tun2SocksThread(this, pfd, TUN2SOCKS_ADDRESS, "127.0.0.1:$socksPort", null)
        thread.start()
        tun2socks = thread
        return Pair(pfd, thread)
    }

    private fun addRoutes(builder: Builder, cidr: CidrSet) {
        for (network in cidr.collapse()) {
            val net = network as CidrSet.Network2
            builder.addRoute(net.toDottedString(), net.prefixLength)
        }
    }

    /** Applies the per-app filter and the bypass flag, then creates the interface. */
    private fun finish(builder: Builder): ParcelFileDescriptor? {
        try {
            // Allow-list mode applies only when filtering is on and disallowedApps is false;
            // VpnService.Builder rejects mixing allowed and disallowed apps, so this branch does
            // not exclude the app's own package.
            if (enableFilter && !disallowedApps) {
                filterPackages.forEach { try { builder.addAllowedApplication(it) } catch (_: Exception) {} }
            } else {
                // Otherwise this app's own package is excluded, so its sockets stay off the
                // tunnel, plus the listed packages when filtering is on.
                builder.addDisallowedApplication(packageName)
                if (enableFilter) filterPackages.forEach { try { builder.addDisallowedApplication(it) } catch (_: Exception) {} }
            }
            if (bypassVpn) builder.allowBypass()
            // establish() returns null when the app is not prepared as the VPN; exceptions are
            // logged and also give null.
            return builder.establish()
        } catch (e: Exception) {
            Timber.w("VPN: cannot establish the interface: ${e.message}")
            return null
        }
    }

    private fun ipv4Of(host: String): List<String> = try {
        // Brackets are stripped so "[2001:db8::1]" parses; only IPv4 addresses are kept, and
        // lookup errors give an empty list.
        InetAddress.getAllByName(host.trim('[', ']')).filterIsInstance<Inet4Address>().mapNotNull { it.hostAddress }
    } catch (_: Exception) {
        emptyList()
    }

    /** Publishes bytes and duration every second and refreshes the connected notification. */
    fun startStatsTracking() {
        statsJob?.cancel()
        // Baselines taken here make the counts start at this call; the uid counters include all of
        // this app's traffic.
        val uid = AndroidProcess.myUid()
        val rx0 = android.net.TrafficStats.getUidRxBytes(uid)
        val tx0 = android.net.TrafficStats.getUidTxBytes(uid)
        statsJob = scope.launch {
            while (isActive) {
                val state = connectionManager.connectionState.value as? ConnectionState.Connected ?: break
                // Duration is whole seconds since connectedAt, so 90500 ms gives 90; latency is
                // carried over from the current traffic state because this loop does not measure
                // it.
                val stats = TrafficStats2(
                    bytesIn = android.net.TrafficStats.getUidRxBytes(uid) - rx0,
                    bytesOut = android.net.TrafficStats.getUidTxBytes(uid) - tx0,
                    duration = (System.currentTimeMillis() - state.connectedAt) / 1000,
                    latency = connectionManager.trafficState.value.latency,
                    connectedSince = state.connectedAt,
                )
                connectionManager.trafficState.value = stats
                val notification = notificationManager.buildConnectedNotification(
                    state.server.name, stats.formatDuration(), TrafficStats2.format(stats.bytesIn), TrafficStats2.format(stats.bytesOut),
                    userPreferencesManager.vipExpiry.first() ?: 0L, userPreferencesManager.proExpiry.first() ?: 0L,
                    userPreferencesManager.currentTier.first() ?: "",
                )
                getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, notification)
                delay(1000)
            }
        }
    }

    /** Starts the DNSTT client, listening on 127.0.0.1:[port], for [domain] through [nameserver]. */
    fun startDnsttTunnel(nameserver: String, port: Int, domain: String, publicKey: String) {
        // Any earlier process is destroyed first, so the service holds at most one.
        stopDnsttProcess()
        val binary = NativeLibraryExtractor.findOrExtractLibrary(this, "libdnstt")
            ?: throw IOException("libdnstt binary not found")
        val resolver = nameserver.trim().ifEmpty { "8.8.8.8" }
        val transport = if (resolver.startsWith("https://")) listOf("-doh", resolver)
        else listOf("-udp", if (resolver.substringAfterLast(']').contains(':')) resolver else "$resolver:53")
        // Standard output is discarded and standard error is read by a thread, so neither pipe can
        // fill and stall the process.
        val process = ProcessBuilder(listOf(binary.canonicalPath) + transport + listOf("-pubkey", publicKey, domain, "127.0.0.1:$port"))
            .directory(filesDir).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        dnsttProcess = process
        Thread({ runCatching { process.errorStream.bufferedReader().forEachLine(MaskingLogFunction(1)::invoke) } }, "dnstt-stderr").start()
        Thread(ProcessWatcher(0, process, this), "dnstt-watch").start()
    }

    fun stopDnsttProcess() {
        val process = dnsttProcess ?: return
        dnsttProcess = null
        process.destroy()
    }

    /** The address of a DNSTT resolver ("host", "host:port" or a DoH URL); "" when it has none. */
    fun resolveNameserver(nameserver: String): String {
        val host = nameserver.trim().substringAfter("://").substringBefore('/').let {
            if (it.startsWith("[")) it.substringBefore(']').drop(1) else it.substringBefore(':')
        }
        if (host.isBlank()) return ""
        // getByName may do a blocking DNS lookup; any failure gives an empty string.
        return try { InetAddress.getByName(host).hostAddress ?: "" } catch (_: Exception) { "" }
    }

    override fun onRevoke() {
        // Called when the system revokes the VPN; the teardown goes through VpnConnectionManager
        // rather than stopTunnel.
        scope.launch { connectionManager.disconnect() }
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** The OpenVPN client's view of the TUN interface. */
    inner class TunBuilder : OpenVPNClientThread.TunBuilder {
        /**
         * OpenVPN's settings are gathered here, with IPv4 routes in a CidrSet, and nothing is
         * created until tun_builder_establish.
         */
        private val builder = Builder()
        private val routes = CidrSet(Consumer { Timber.d(it) })
        private var remote: String? = null

        override fun tun_builder_set_remote_address(address: String, ipv6: Boolean): Boolean {
            remote = address
            return true
        }

        override fun tun_builder_add_address(address: String, prefixLength: Int, gateway: String, ipv6: Boolean, net30: Boolean): Boolean =
            runCatching { builder.addAddress(address, prefixLength) }.isSuccess

        override fun tun_builder_reroute_gw(ipv4: Boolean, ipv6: Boolean, flags: Long): Boolean {
            // Redirecting the IPv4 gateway includes the whole IPv4 range; the IPv6 flag is not
            // acted on here.
            if (ipv4) routes.addSubnet(SubnetSpec("0.0.0.0", 0), true)
            return true
        }

        override fun tun_builder_add_route(address: String, prefixLength: Int, ipv6: Boolean): Boolean {
            // IPv6 routes go straight to the builder; IPv4 routes go to the CidrSet so exclusions
            // can later cut into them.
            if (ipv6) return runCatching { builder.addRoute(address, prefixLength) }.isSuccess
            routes.addSubnet(SubnetSpec(address, prefixLength), true)
            return true
        }

        override fun tun_builder_exclude_route(address: String, prefixLength: Int, ipv6: Boolean): Boolean {
            if (ipv6) return true
            routes.addSubnet(SubnetSpec(address, prefixLength), false)
            return true
        }

        override fun tun_builder_add_dns_server(address: String, ipv6: Boolean): Boolean =
            runCatching { builder.addDnsServer(address) }.isSuccess

        override fun tun_builder_set_mtu(mtu: Int): Boolean {
            builder.setMtu(mtu)
            return true
        }

        override fun tun_builder_set_session_name(name: String): Boolean {
            builder.setSession(name)
            return true
        }

        override fun tun_builder_establish(): Int {
            // Each IPv4 address of the remote server is excluded as a /32, so its traffic bypasses
            // the tunnel.
            remote?.let { ipv4Of(it) }.orEmpty().forEach { routes.addSubnet(SubnetSpec(it, 32), false) }
            addRoutes(builder, routes)
            val pfd = finish(builder) ?: return -1
            tunnelDescriptor = pfd
            // The client gets the raw descriptor number while tunnelDescriptor keeps ownership, so
            // stopTunnel or teardown closes it.
            return pfd.fd
        }

        override fun tun_builder_teardown(disconnect: Boolean) {
            try { tunnelDescriptor?.close() } catch (_: Exception) {}
            tunnelDescriptor = null
        }
    }

    companion object {
        const val ACTION_CONNECT = "xyz.belrovia.app.ACTION_CONNECT"
        const val ACTION_DISCONNECT = "xyz.belrovia.app.ACTION_DISCONNECT"
        /**
         * Shared by startForeground and the stats loop's notify, so each update replaces the same
         * notice.
         */
        private const val NOTIFICATION_ID = 1001
        private const val TUN_ADDRESS = "10.10.10.1"
        private const val TUN2SOCKS_ADDRESS = "10.10.10.2"

        @JvmField
        @Volatile
        var instance: VpnTunnelService? = null
    }
}
