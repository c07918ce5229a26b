/*
 * Runs an SSH session on its own thread: run calls connectSsh, which first starts a local proxy
 * relay (except in DNSTT mode), then retries the SSH connect, authenticates and opens a SOCKS
 * forward. Success goes to onConnected and failure to onError. The connection, relay and forwarder
 * are held in fields that teardown swaps to null and hands to a separate thread, so shutdown can
 * start from any thread. The volatile stopped flag is checked between almost all steps so a
 * teardown cuts the sequence short, and the disconnected flag lets the disconnect callback fire at
 * most once.
 */
package app.vpn.actions

import android.annotation.SuppressLint
import android.net.VpnService
import app.logging.MaskedLogFunction
import app.payload.PayloadManager
import app.relay.ProxyConfig
import app.relay.ProxyRelayServer
import app.relay.RelayMode
import com.trilead.ssh2.Connection
import com.trilead.ssh2.ConnectionMonitor
import com.trilead.ssh2.HTTPProxyData
import com.trilead.ssh2.InteractiveCallback
import com.trilead.ssh2.KnownHosts
import com.trilead.ssh2.ServerHostKeyVerifier
import emoji.compat.DispatchTask
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import xyz.belrovia.app.domain.model.TunnelMode
import xyz.belrovia.app.tunnel.service.VpnTunnelService

/**
 * SSH connection thread.
 *
 * Except in DNSTT mode, uses a local [ProxyRelayServer] to handle HTTP/SSL/WebSocket
 * transport wrapping before the SSH handshake.
 */
class SshConnection(
    private val config: SshConfig,
    private val onConnected: ConnectVpnAction,
    private val onDisconnected: ViewModelActions,
    private val onError: SshCallback,
    private val logger: MaskedLogFunction,
    vpnService: VpnTunnelService?,
) : Thread("SshConnectionThread"), InteractiveCallback {

    /**
     * Fetched once per connection and passed to the relay.
     */
    private val payloadManager: PayloadManager = PayloadManager.lazyInstance.value
    /**
     * Flipped by compareAndSet in onConnectionLost, so onDisconnected runs once whether the loss
     * comes from the connection monitor or from interrupt.
     */
    private val disconnected = AtomicBoolean(false)

    /**
     * Written from other threads by teardown and by the connection monitor, and polled by the
     * connection thread between steps; volatile makes those writes visible without locking.
     */
    @Volatile
    var stopped = false

    /**
     * Set by the connection thread and taken by teardown; null before the first attempt, between
     * attempts, and after hand-off.
     */
    private var connection: Connection? = null
    private var portForwarder: DynamicPortForwarder? = null
    /**
     * Set only in non-DNSTT modes and before the first connect attempt, because openConnection
     * reads its local port.
     */
    private var proxyRelay: ProxyRelayServer? = null
    private val vpnService: VpnService? = vpnService

    // ──────────────────────────────────────────────────────────────────────
    // Host‑key verifier (accept all)
    // ──────────────────────────────────────────────────────────────────────
    private inner class HostKeyVerifier : ServerHostKeyVerifier {
        override fun verifyServerHostKey(hostname: String?, port: Int, serverHostKeyAlgorithm: String?, serverHostKey: ByteArray?): Boolean {
            val fp = KnownHosts.createHexFingerprint(serverHostKeyAlgorithm, serverHostKey)
            log("HostKey: $fp ($serverHostKeyAlgorithm)")
            return true
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // teardown — public method called from any thread to tear down the
    // connection gracefully.
    // ──────────────────────────────────────────────────────────────────────
    fun teardown() {
        stopped = true
        // Each field is read and nulled before hand-off, so the connection thread sees null
        // afterwards and a later teardown finds nothing left to hand off.
        val pf = portForwarder; portForwarder = null
        val conn = connection; connection = null
        val relay = proxyRelay; proxyRelay = null
        // Calls the base interrupt directly, because the overridden interrupt calls teardown; this
        // wakes the connection thread from its sleeps, which then return false.
        try { super.interrupt() } catch (_: Exception) {}
        // The taken objects go to a separate thread so the caller does not wait for them to close.
        Thread(DispatchTask(pf, conn, relay, 1), "SSH-Teardown-Thread").start()
    }

    // ──────────────────────────────────────────────────────────────────────
    // Build SSH Connection
    // ──────────────────────────────────────────────────────────────────────
    private fun openConnection(host: String): Connection {
        return when (config.tunnelMode) {
            TunnelMode.DNSTT -> {
                val parts = (config.dnsttProxyAddress ?: "127.0.0.1:5300").split(":")
                Connection(parts[0], parts.getOrNull(1)?.toIntOrNull() ?: 5300)
            }
            else -> {
                // With HTTP proxy data set, the library does not dial this host and port itself;
                // it sends them to the local relay in a CONNECT request. WEBSOCKET uses sslPort
                // only when useSsl is set.
                val targetPort = when (config.tunnelMode) {
                    TunnelMode.SSL, TunnelMode.SSL_PAYLOAD,
                    TunnelMode.SSL_PROXY, TunnelMode.SSL_PROXY_PAYLOAD -> config.sslPort
                    TunnelMode.WEBSOCKET -> if (config.useSsl) config.sslPort else config.port
                    else -> config.port
                }

                log("Connecting to $host:$targetPort…")
                val conn = Connection(host, targetPort)

                // Route SSH through the local relay server via HTTP proxy
                val localProxyPort = proxyRelay?.localPort ?: 8989
                conn.setProxyData(HTTPProxyData("127.0.0.1", localProxyPort))

                conn
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Main SSH connection + auth
    // ──────────────────────────────────────────────────────────────────────
    @SuppressLint("DefaultLocale")
    private fun connectSsh(): Boolean {
        // For transport modes, start the local HTTP proxy relay first
        if (config.tunnelMode != TunnelMode.DNSTT) {
            // The when has no else, so it must cover every TunnelMode; a new mode will not compile
            // until it is mapped here.
            val relayMode = when (config.tunnelMode) {
                TunnelMode.DIRECT -> RelayMode.DIRECT
                TunnelMode.SSL -> RelayMode.SSL
                TunnelMode.HTTP_PROXY -> RelayMode.HTTP_PROXY
                TunnelMode.SSL_PAYLOAD -> RelayMode.SSL_PAYLOAD
                TunnelMode.SSL_PROXY -> RelayMode.SSL_PROXY
                TunnelMode.SSL_PROXY_PAYLOAD -> RelayMode.SSL_PROXY_PAYLOAD
                TunnelMode.WEBSOCKET -> RelayMode.WEBSOCKET
                TunnelMode.DNSTT -> RelayMode.DNSTT // unreachable
            }

            // Each payload falls back to the other when null or blank; e.g. payload null and
            // sslPayload "X" gives "X" for both.
            val payload = config.payload?.ifBlank { null } ?: config.sslPayload
            val sslPayload = config.sslPayload?.ifBlank { null } ?: config.payload

            // The two SSL proxy modes and HTTP_PROXY prefer sslProxyHost and sslProxyPort. They
            // fall back to the plain proxy fields when the host is null or the port is not
            // positive, and every other mode uses the plain fields.
            val proxyHost = when {
                config.tunnelMode == TunnelMode.SSL_PROXY ||
                config.tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD ||
                config.tunnelMode == TunnelMode.HTTP_PROXY ->
                    config.sslProxyHost ?: config.proxyHost
                else -> config.proxyHost
            }
            val proxyPort = if ((config.tunnelMode == TunnelMode.SSL_PROXY ||
                config.tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD ||
                config.tunnelMode == TunnelMode.HTTP_PROXY) && config.sslProxyPort > 0) {
                config.sslProxyPort
            } else config.proxyPort

            // sshPort is always the plain port; the relay gets sslPort as a separate field.
            val proxyConfig = ProxyConfig(
                sshHost = config.host,
                sshPort = config.port,
                mode = relayMode,
                proxyHost = proxyHost,
                proxyPort = proxyPort,
                sslPort = config.sslPort,
                sniHost = config.sniHost,
                sslPayload = sslPayload,
                httpPayload = payload,
                wsHost = config.wsHost,
                wsPath = config.wsPath,
                useSsl = config.useSsl,
            )

            // Thrown rather than returned so run reports the message through onError.
            val relayService = vpnService ?: throw IOException("VpnService is required for proxy relay")
            val relay = ProxyRelayServer(relayService, proxyConfig, payloadManager)
            // A failed bind aborts before start, so no relay is stored and teardown has nothing to
            // stop.
            if (!relay.bindLocalServer()) {
                throw IOException("Failed to bind local proxy relay port")
            }
            relay.start()
            // Stored only after a successful start, so openConnection reads a bound port.
            proxyRelay = relay
        }

        // Relayed modes allow up to 15 attempts with a 500 ms pause between them; DNSTT allows 5
        // attempts with a 1 s pause.
        val maxAttempts = if (config.tunnelMode == TunnelMode.DNSTT) 5 else 15
        var attempt = 0
        var lastEx: Exception? = null
        var connected = false

        while (attempt < maxAttempts && !stopped) {
            try {
                if (stopped) return false

                val conn = openConnection(config.host)
                conn.setTCPNoDelay(config.tcpNoDelay)
                // Stored before the blocking connect, so a concurrent teardown can take and close
                // a connection still in its handshake.
                connection = conn

                val isDnstt = config.tunnelMode == TunnelMode.DNSTT
                // Connect and key-exchange timeouts in milliseconds, both shorter for DNSTT.
                val timeout = if (isDnstt) 5000 else 10000
                val kexTimeout = if (isDnstt) 15000 else 20000

                conn.connect(HostKeyVerifier(), timeout, kexTimeout)

                // A teardown during connect may already have taken the field, so the local
                // reference is closed directly.
                if (stopped) {
                    try { conn.close() } catch (_: Exception) {}
                    connection = null
                    return false
                }

                connected = true
                break
            } catch (e: Exception) {
                lastEx = e
                if (stopped) return false
                attempt++
                log("Connection attempt $attempt failed: ${e.message}")
                // Closes the failed connection before the next try; the field may already be null
                // if teardown took it.
                try { connection?.close() } catch (_: Exception) {}
                connection = null
                if (stopped) return false

                try {
                    val sleepMs = if (config.tunnelMode == TunnelMode.DNSTT) 1000L else 500L
                    Thread.sleep(sleepMs)
                } catch (_: InterruptedException) {
                    return false
                }
            }
        }

        if (stopped) return false
        // Rethrows the last attempt's exception, so run passes its message to onError.
        if (!connected) throw lastEx ?: IOException("Failed to connect after $maxAttempts attempts")

        // Null here means teardown took the connection after the handshake.
        val conn = connection ?: return false

        // The monitor sets stopped before reporting, so later steps abort. It reports nothing if
        // teardown had already set stopped.
        conn.addConnectionMonitor(object : ConnectionMonitor {
            override fun connectionLost(cause: Throwable?) {
                if (!stopped) {
                    stopped = true
                    onConnectionLost(cause?.message)
                }
            }
        })

        var authRounds = 0
        // Allows at most two rounds with a 1 s pause after each; authRounds is incremented only
        // when the earlier conditions hold. Each round tries none, then password if offered, then
        // keyboard-interactive only if password did not succeed.
        while (connection != null && !connection!!.isAuthenticationComplete && authRounds++ < 2 && !stopped) {
            try {
                val c = connection
                if (c != null && !stopped) {
                    if (c.authenticateWithNone(config.username)) {
                        log("Auth: none")
                    } else if (!stopped) {
                        var passwordOk = false
                        if (c.isAuthMethodAvailable(config.username, "password")) {
                            log("Authenticating with password…")
                            if (c.authenticateWithPassword(config.username, config.password)) {
                                log("Auth: password OK")
                                passwordOk = true
                            }
                        }
                        if (!passwordOk && !stopped && c.isAuthMethodAvailable(config.username, "keyboard-interactive")) {
                            // Passes this as the callback, so replyToChallenge supplies the
                            // answers.
                            if (c.authenticateWithKeyboardInteractive(config.username, this)) {
                                log("Auth: keyboard-interactive OK")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Auth exceptions are only logged; the round limit still ends the loop.
                log("Auth error: ${e.message}")
            }
            if (stopped) return false
            try { Thread.sleep(1000) } catch (_: InterruptedException) { return false }
        }

        if (stopped) return false
        if (connection == null || !connection!!.isAuthenticationComplete) {
            log("Authentication failed")
            // Reported here because returning false makes run skip both callbacks.
            onError("Cannot authenticate — check username / password")
            return false
        }

        if (stopped) return false

        val dynForward = connection
        return try {
            if (dynForward != null) {
                // The SOCKS forward is the last step; a constructor failure is logged and returned
                // as false.
                portForwarder = DynamicPortForwarder(dynForward, config.socksPort)
                log("SOCKS5 forward active on port ${config.socksPort}")
                true
            } else false
        } catch (e: Exception) {
            log("SOCKS forward error: ${e.message}")
            false
        }
    }

    private fun log(msg: String) = logger(msg)

    private fun onConnectionLost(msg: String?) {
        // A null message, as interrupt passes, logs a plain disconnect line instead of a cause.
        if (disconnected.compareAndSet(false, true)) {
            log(if (msg != null) "<b>SSH connection lost:</b> $msg" else "<b>Disconnected</b>")
            onDisconnected()
        }
    }

    /**
     * Unlike teardown, it also reports the disconnect; the base interrupt runs once inside
     * teardown and again here.
     */
    override fun interrupt() {
        stopped = true
        teardown()
        onConnectionLost(null)
        super.interrupt()
    }

    /**
     * The array length follows numPrompts. Prompts mentioning "password" in any case get the
     * configured password and all others an empty string; e.g. ["Password:", "Code:"] gives
     * [password, ""].
     */
    override fun replyToChallenge(
        name: String?,
        instruction: String?,
        numPrompts: Int,
        prompt: Array<String?>,
        echo: BooleanArray?
    ): Array<String> = Array(numPrompts) { i ->
        if (prompt[i]?.contains("password", ignoreCase = true) == true) config.password else ""
    }

    /**
     * Exceptions after stopped is set are dropped silently; otherwise the message, or a fixed
     * fallback, goes to onError.
     */
    override fun run() {
        try {
            log("Starting (mode=${config.tunnelMode})…")
            if (connectSsh()) {
                log("<b>Connected</b>")
                onConnected()
            }
        } catch (e: Exception) {
            if (!stopped) {
                log("Error: ${e.message}")
                onError(e.message ?: "Unknown SSH error")
            }
        }
    }
}
