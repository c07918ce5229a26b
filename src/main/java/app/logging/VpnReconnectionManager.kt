/*
 * Keeps a VPN tunnel alive by restarting it after tunnel errors and physical-network changes.
 * Errors reported through the connection manager's callbacks and events from a ConnectivityManager
 * network callback both lead into startTunnelReconnect. That method runs one coroutine at a time:
 * it tears the tunnel down, calls connect again while publishing Reconnecting states and an
 * ongoing notification, and finally disconnects if every attempt fails. The reconnecting flag, the
 * tracked set of physical networks and the last seen NetworkState are shared between callback
 * threads and that coroutine. Network changes are seen only after startMonitoring registers the
 * callback; before that, only tunnel errors start a reconnect.
 */
package app.logging

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.text.Html
import android.text.Spanned
import androidx.core.app.NotificationCompat
import app.v2ray.V2rayTunnel
import app.vpn.runnable.VpnNotifications
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Collections
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xyz.belrovia.app.R
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager
import xyz.belrovia.app.tunnel.service.VpnTunnelService

/**
 * Centralizes all reconnection behavior for the app:
 *
 * ## Tunnel errors
 * When a tunnel reports an error, [onTunnelError] is called.
 * It starts [startTunnelReconnect], which stops the tunnel and connects again
 * with the current config, retrying up to 15 times.
 *
 * ## Network changes
 * Uses ConnectivityManager.NetworkCallback to detect network switches and drops.
 * On any network change while connected, [startTunnelReconnect] is called immediately.
 *
 * ## Network loss
 * When no network is usable, [startTunnelReconnect] puts the state into "Waiting for network..."
 * and stops the tunnel; a reconnect starts again once a network returns.
 */
@Singleton
class VpnReconnectionManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val connectionManager: VpnConnectionManager,
    private val notificationManager: VpnNotifications,
) {
    /**
     * The IO dispatcher plus SupervisorJob means a failing reconnect job does not cancel the
     * scope, so the state collector launched in init keeps running.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Set only after the callback registers successfully, so a call that threw can be retried by
     * calling startMonitoring again.
     */
    private var started = false
    /**
     * Volatile because it is written from the reconnect coroutine, the state collector and network
     * callbacks, and read by the retry loops on each pass.
     */
    @Volatile
    internal var reconnecting = false

    /** Set when the last connect attempt threw. */
    @Volatile
    private var attempting = false
    /**
     * At most one reconnect job is live; it is replaced or cleared only inside the synchronized
     * methods.
     */
    private var reconnectJob: Job? = null
    /**
     * The physical network last chosen by the callbacks; handleNetworkChange compares it through
     * NetworkState to detect a switch from one usable network to another.
     */
    private var activeNetwork: Network? = null

    init {
        // Both error callbacks go to the same handler, so log-reported and process-reported tunnel
        // failures behave identically.
        connectionManager.processLogCallback = { protocol, reason ->
            onTunnelError(protocol, reason)
        }

        connectionManager.logCallback = { protocol, reason ->
            onTunnelError(protocol, reason)
        }

        // Cancelling a running reconnect before a deliberate disconnect stops the retry loops
        // instead of reconnecting the tunnel the user is closing.
        connectionManager.preDisconnectHook = {
            if (reconnecting) cancelReconnect()
        }

        scope.launch {
            // The collector runs for the life of the singleton: a Disconnecting state stops any
            // retry loop, and a Connected state clears the flag so a later tunnel error can start
            // a fresh reconnect.
            connectionManager.connectionState.collect { state ->
                if (state is ConnectionState.Disconnecting) {
                    if (reconnecting) cancelReconnect()
                } else if (state is ConnectionState.Connected) {
                    if (reconnecting) reconnecting = false
                }
            }
        }
    }

    /**
     * Must be declared before lastState, whose initializer calls currentNetworkState and reads
     * this set; property initializers run in order.
     */
    private val availablePhysicalNetworks = Collections.synchronizedSet(HashSet<Network>())
    /**
     * At construction the set is still empty, so this first state depends only on the system's
     * active network.
     */
    private var lastState: NetworkState = currentNetworkState()

    /** True when a physical network is currently available. */
    val networkAvailable = MutableStateFlow(currentNetworkState().isUsable)

    /**
     * Called when a tunnel error occurs.
     * Starts a reconnect unless one is already running or the tunnel is going down.
     */
    fun onTunnelError(protocol: String, reason: String) {
        // A null server ends the call here, before any state checks.
        val server = currentServer() ?: return
        val state = connectionManager.connectionState.value
        
        if (state is ConnectionState.Disconnecting || state is ConnectionState.Disconnected) return
        // Prevents a second reconnect while one is running; errors raised by the tunnel being torn
        // down during a reconnect are ignored.
        if (reconnecting || state is ConnectionState.Reconnecting) return

        val networkState = currentNetworkState()
        // With no usable network the "pause" path only parks the state and stops the tunnel,
        // instead of burning retry attempts.
        if (!networkState.isUsable) {
            startTunnelReconnect("pause")
        } else {
            startTunnelReconnect("reconnecting")
        }
    }

    fun startMonitoring() {
        if (started) return
        try {
            // Clearing first means a repeated start after a failed registration does not keep
            // networks from the earlier try.
            synchronized(availablePhysicalNetworks) {
                availablePhysicalNetworks.clear()
            }
            
            // Initialize with current active network if it's physical
            val overall = connectivityManager.activeNetwork
            val overallCaps = connectivityManager.getNetworkCapabilities(overall)
            // INTERNET plus NOT_VPN marks a physical network; the VPN's own network lacks NOT_VPN
            // and is never tracked.
            if (overallCaps != null && overallCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && overallCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                activeNetwork = overall
                synchronized(availablePhysicalNetworks) {
                    availablePhysicalNetworks.add(overall)
                }
            }
            
            // Also check all networks for physical ones
            for (network in connectivityManager.allNetworks) {
                val caps = connectivityManager.getNetworkCapabilities(network)
                if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                    synchronized(availablePhysicalNetworks) {
                        availablePhysicalNetworks.add(network)
                    }
                    if (activeNetwork == null) activeNetwork = network
                }
            }

            // Takes a fresh baseline after the scan, so the first callback event compares against
            // the seeded set rather than the empty-set state from construction.
            lastState = currentNetworkState()
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
            started = true
        } catch (_: Exception) { }
    }

    // ── Network callback ─────────────────────────────────────────────────────

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Networks that lack the required capabilities still trigger handleNetworkChange, which
        // recomputes usability anyway.
        override fun onAvailable(network: Network) {
            val caps = connectivityManager.getNetworkCapabilities(network)
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                synchronized(availablePhysicalNetworks) {
                    availablePhysicalNetworks.add(network)
                }
                activeNetwork = network
            }
            handleNetworkChange()
        }

        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            // A network that loses INTERNET or NOT_VPN is dropped here just as if it were lost.
            val isPhysicalReady = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            synchronized(availablePhysicalNetworks) {
                if (isPhysicalReady) {
                    availablePhysicalNetworks.add(network)
                    if (activeNetwork == null) activeNetwork = network
                } else {
                    availablePhysicalNetworks.remove(network)
                    if (activeNetwork == network) {
                        // If the active network is removed, an arbitrary remaining entry from the
                        // set takes its place, or null when none is left.
                        activeNetwork = availablePhysicalNetworks.firstOrNull()
                    }
                }
            }
            handleNetworkChange()
        }

        override fun onLost(network: Network) {
            synchronized(availablePhysicalNetworks) {
                availablePhysicalNetworks.remove(network)
            }
            if (activeNetwork == network) {
                synchronized(availablePhysicalNetworks) {
                    activeNetwork = availablePhysicalNetworks.firstOrNull()
                }
            }
            
            handleNetworkChange()
        }
    }

    /**
     * Compares the last state with the new one to pick a reason. Example: Wi-Fi drops with mobile
     * data still up gives wasUsable=true, nowUsable=true and a different network, so the reason is
     * "reconnecting"; losing both networks gives "pause"; regaining one gives "resume".
     */
    private fun handleNetworkChange() {
        val newNetworkState = currentNetworkState()
        val wasUsable = lastState.isUsable
        val nowUsable = newNetworkState.isUsable
        val activeNetworkChanged = lastState.network != newNetworkState.network
        
        // Published on every event, even when no reconnect follows.
        networkAvailable.value = nowUsable

        if (wasUsable != nowUsable || (wasUsable && nowUsable && activeNetworkChanged)) {
            val state = connectionManager.connectionState.value
            // Only a live or recovering tunnel is touched; changes while disconnected only update
            // networkAvailable and lastState.
            if (state is ConnectionState.Connected || state is ConnectionState.Reconnecting) {
                if (wasUsable && !nowUsable) {
                    startTunnelReconnect("pause")
                } else if (!wasUsable && nowUsable) {
                    // A "pause" reconnect leaves the state as Reconnecting, which is what lets
                    // this branch restart the tunnel once a network returns.
                    startTunnelReconnect("resume")
                } else if (nowUsable) {
                    startTunnelReconnect("reconnecting")
                }
            }
        }
        // Updated after the decision so the next event compares against this one.
        lastState = newNetworkState
    }

    // ── Core reconnect ──────────────────────────────────────────────────────

    @Synchronized
    private fun startTunnelReconnect(reason: String) {
        // Without a server or a config nothing can be reconnected, so the flag and job stay as
        // they were.
        val server = currentServer() ?: return
        val config = connectionManager.config.value ?: return
        // Cancelling first ensures only one loop drives connect calls and state updates.
        reconnectJob?.cancel()

        reconnecting = true
        reconnectJob = scope.launch {
            if (reason == "pause") {
                connectionManager.updateState(ConnectionState.Reconnecting(server, "Waiting for network..."))
                showReconnectNotification(server, "Waiting for network...")
                // The pause path returns with reconnecting still true; handleNetworkChange's
                // "resume" restarts the tunnel later.
                disconnectTunnel()
                return@launch
            }

            connectionManager.updateState(ConnectionState.Reconnecting(server, "Re-connecting..."))
            showReconnectNotification(server, "Re-connecting...")
            disconnectTunnel()
            // Gives the teardown time to finish before the first connect attempt.
            delay(2000)

            val maxAttempts = 15
            var attemptCount = 1
            // Attempts are counted from 1 to 15; after the 15th the count is 16, which the check
            // after the loop treats as exhausted.
            while (reconnecting && attemptCount <= maxAttempts) {
                val state = connectionManager.connectionState.value
                // Another component finishing the connection, or a user disconnect, ends the loop
                // without counting further attempts.
                if (state is ConnectionState.Disconnecting || state is ConnectionState.Disconnected || state is ConnectionState.Connected) {
                    reconnecting = false
                    return@launch
                }
                if (!currentNetworkState().isUsable) {
                    connectionManager.updateState(ConnectionState.Reconnecting(server, "Waiting for network..."))
                    showReconnectNotification(server, "Waiting for network...")
                    disconnectTunnel()
                    return@launch
                }

                // Produces text such as "Re-connecting (3/15)...".
                val statusText = if (maxAttempts > 1) "Re-connecting ($attemptCount/$maxAttempts)..." else "Re-connecting..."
                connectionManager.updateState(ConnectionState.Reconnecting(server, statusText))
                showReconnectNotification(server, statusText)
                // Cleared before each connect so a throw from an earlier attempt does not cut this
                // attempt's wait short.
                attempting = false
                try {
                    connectionManager.connect(server, config, true)
                } catch (_: Exception) {
                    attempting = true
                }

                // Each attempt polls every 500 ms for up to 35 s, which is 70 checks. Worst case
                // for the whole loop: 2 s + 15 × 35 s + 14 × 3 s = 569 s before giving up.
                var elapsed = 0L
                val timeout = 35_000L
                val interval = 500L
                
                while (elapsed < timeout && reconnecting) {
                    delay(interval)
                    elapsed += interval
                    val currentState = connectionManager.connectionState.value
                    if (currentState is ConnectionState.Connected) {
                        reconnecting = false
                        return@launch
                    }
                    if (currentState is ConnectionState.Disconnecting || currentState is ConnectionState.Disconnected) {
                        reconnecting = false
                        return@launch
                    }
                    if (!currentNetworkState().isUsable) {
                        connectionManager.updateState(ConnectionState.Reconnecting(server, "Waiting for network..."))
                        showReconnectNotification(server, "Waiting for network...")
                        disconnectTunnel()
                        return@launch
                    }
                    // A connect that threw will not connect, so the wait ends after the first poll
                    // instead of running the full 35 s.
                    if (attempting) {
                        break
                    }
                }

                // Catches a connection that completed between the last poll and the end of the
                // wait loop.
                if (connectionManager.connectionState.value is ConnectionState.Connected) {
                    reconnecting = false
                    return@launch
                }

                // No pause follows the final attempt, so giving up is not delayed.
                if (reconnecting && attemptCount < maxAttempts) {
                    delay(3000)
                }
                attemptCount++
            }

            if (reconnecting && attemptCount > maxAttempts) {
                reconnecting = false
                // Reached only when all 15 attempts are used and no state change ended the loop.
                connectionManager.disconnect()
            }
        }
    }

    @Synchronized
    fun cancelReconnect() {
        // Cleared before cancelling so any loop still checking the flag stops at its next
        // condition.
        reconnecting = false
        reconnectJob?.cancel()
        reconnectJob = null
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same notification id as showReconnectNotification, so this removes the
        // reconnect notification.
        notificationManager.cancel(1001)
    }

    private suspend fun disconnectTunnel() {
        try {
            val config = connectionManager.config.value
            val protocol = config?.protocol
            // A null config has no protocol and falls through to the service intent.
            if (protocol == Protocol.V2RAY) {
                withContext(Dispatchers.IO) {
                    V2rayTunnel().disconnect()
                }
            } else {
                val service = Intent(context, VpnTunnelService::class.java)
                service.action = "xyz.belrovia.app.ACTION_DISCONNECT"
                // Errors in either path are swallowed so a failed teardown does not abort the
                // reconnect coroutine.
                context.startService(service)
            }
        } catch (_: Exception) { }
    }

    /**
     * Reposting under the same id replaces the previous message, so each attempt updates one
     * notification instead of adding new ones.
     */
    private fun showReconnectNotification(server: Server, message: String) {
        val serverName = server.name
        val notifierContext = notificationManager.context
        val appName = notifierContext.getString(R.string.app_name)
        
        val fullTitle = "<b><font color='#FFB74D'>⚡ $appName</font></b> — <font color='#FFB74D'>Reconnecting...</font>"
        val title: Spanned = Html.fromHtml(fullTitle, Html.FROM_HTML_MODE_LEGACY)
        
        // Ongoing, so it cannot be swiped away while retries run; tapping opens the app's home
        // intent, and the action button sends the disconnect intent.
        val builder = NotificationCompat.Builder(notifierContext, "belrovia_active_status_channel_v3")
            .setContentTitle(title)
            .setContentText("$message • Retrying $serverName...")
            .setSmallIcon(android.R.drawable.ic_menu_compass)
            .setColor(0xFFEF5350.toInt())
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(notificationManager.homePendingIntent())
            .addAction(2131230876, "Disconnect", notificationManager.disconnectPendingIntent())

        val notification: Notification = builder.build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(1001, notification)
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private fun currentServer(): Server? = when (val s = connectionManager.connectionState.value) {
        is ConnectionState.Connected -> s.server
        is ConnectionState.Reconnecting -> s.server
        else -> connectionManager.selectedServer.value
    }

    /**
     * Usable means either a tracked physical network exists or the system's active network is
     * itself physical. When the VPN is the active network it lacks NOT_VPN, so then usability
     * rests on the tracked set alone and the network falls back to null if nothing is tracked.
     */
    private fun currentNetworkState(): NetworkState {
        val physicalUsable: Boolean
        synchronized(availablePhysicalNetworks) {
            physicalUsable = availablePhysicalNetworks.isNotEmpty()
        }
        val active = connectivityManager.activeNetwork
        val caps = active?.let { connectivityManager.getNetworkCapabilities(it) }
        val usable = physicalUsable || (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN))
        return NetworkState(
            connectivityManager,
            activeNetwork ?: if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) active else null,
            usable,
        )
    }

    /**
     * Only the network identity and the usability flag are read by the callers.
     */
    private class NetworkState(cm: ConnectivityManager, val network: Network?, val isUsable: Boolean)
}
