/*
 * Brings an SSH-based tunnel up and down behind the StatusMonitor interface. connect() turns a
 * string map of extras into an SshConfig, stops any previous session, and can launch a DNSTT
 * client first. It then starts an SshConnection worker and suspends until a CompletableDeferred,
 * shared with ConnectVpnAction and SshCallback, is completed. disconnect() stops the DNSTT
 * process, the worker, the Tun2SocksThread and the service's tunnel descriptor in that order. The
 * stopping flag, checked under the instance lock, makes overlapping disconnect() calls collapse
 * into one.
 */
package app.vpn.actions

import app.logging.AppLogTree
import app.logging.LogCategory
import app.logging.MaskedLogFunction
import app.relay.StatusMonitor
import app.tunnel.Tun2SocksThread
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import xyz.belrovia.app.domain.model.TunnelMode
import xyz.belrovia.app.tunnel.service.VpnTunnelService
import xyz.belrovia.app.util.ISVCrypto

class SshProtocolHandler : StatusMonitor {
    var running = false
    @Volatile
    var stopping = false
    var worker: SshConnection? = null
    var process: Tun2SocksThread? = null

    /**
     * Each resource is released inside its own try, so an exception from one step still lets the
     * later steps run. Each field is nulled even when its stop call throws, so the next connect()
     * starts from empty state.
     */
    override suspend fun disconnect() {
        synchronized(this) {
            // A second caller arriving during a teardown returns at once instead of waiting for it
            // to finish.
            if (stopping) return
            stopping = true
        }
        try {
            try {
                VpnTunnelService.instance?.stopDnsttProcess()
            } catch (_: Exception) {
            }

            try {
                worker?.let {
                    it.teardown()
                    it.interrupt()
                }
            } catch (_: Exception) {
            }
            worker = null

            try {
                process?.interrupt()
            } catch (_: Exception) {
            }
            process = null

            try {
                VpnTunnelService.instance?.let {
                    try {
                        it.tunnelDescriptor?.close()
                    } catch (_: Exception) {
                    }
                    // Set to null even if close() threw, so the service never keeps a reference to
                    // a descriptor that was already asked to close.
                    it.tunnelDescriptor = null
                }
            } catch (_: Exception) {
            }
            running = false
        } finally {
            // Cleared in finally so that a later disconnect() is not ignored after an exception.
            stopping = false
        }
    }

    override suspend fun connect(
        host: String,
        port: Int,
        extras: Map<String, String>
    ): Boolean {
        // With no running service instance nothing is started and false is returned.
        val service = VpnTunnelService.instance ?: return false
        // Clears any stale flag so that the disconnect() below is not skipped.
        stopping = false

        // A positive EXTRA_SSH_PORT wins over the port argument. For example, port 0 with extra
        // "2222" gives 2222, port 443 with no extra gives 443, and port -1 with extra "abc" gives
        // 22.
        val sshPort = (port.takeIf { it > 0 } ?: 22).let {
            extras["xyz.belrovia.app.EXTRA_SSH_PORT"]?.toIntOrNull()
                ?.takeIf { p -> p > 0 } ?: it
        }

        // Credentials may be wrapped in several "enc:" layers; unwrap until the value stops changing.
        val rawSshUsername = extras["xyz.belrovia.app.EXTRA_SSH_USERNAME"] ?: ""
        var sshUsername = rawSshUsername.trim()
        while (sshUsername.startsWith("enc:")) {
            val decrypted = ISVCrypto.decrypt(sshUsername).trim()
            // Stopping when decrypt returns the same text or an empty string ends the loop and
            // keeps the last non-empty value.
            if (decrypted == sshUsername || decrypted.isEmpty()) break
            sshUsername = decrypted
        }

        val rawSshPassword = extras["xyz.belrovia.app.EXTRA_SSH_PASSWORD"] ?: ""
        var sshPassword = rawSshPassword.trim()
        while (sshPassword.startsWith("enc:")) {
            val decrypted = ISVCrypto.decrypt(sshPassword).trim()
            if (decrypted == sshPassword || decrypted.isEmpty()) break
            sshPassword = decrypted
        }

        // Missing or non-numeric values fall back to defaults: SOCKS 1080, proxy 8080 and SSL 443.
        val socksPort = extras["xyz.belrovia.app.EXTRA_SSH_SOCKS_PORT"]?.toIntOrNull() ?: 1080

        val payload = extras["xyz.belrovia.app.EXTRA_SSH_PAYLOAD"]
            ?.takeIf { !it.isBlank() }
        val sslPayload = extras["xyz.belrovia.app.EXTRA_SSH_SSL_PAYLOAD"]
            ?.takeIf { !it.isBlank() }
        val proxyHost = extras["xyz.belrovia.app.EXTRA_SSH_PROXY_HOST"]
            ?.takeIf { !it.isBlank() }
        val proxyPort = extras["xyz.belrovia.app.EXTRA_SSH_PROXY_PORT"]?.toIntOrNull() ?: 8080
        val sslPort = extras["xyz.belrovia.app.EXTRA_SSH_SSL_PORT"]?.toIntOrNull() ?: 443
        val sni = extras["xyz.belrovia.app.EXTRA_SSH_SNI"]
            ?.takeIf { !it.isBlank() }
        val wsHost = extras["xyz.belrovia.app.EXTRA_SSH_WS_HOST"]
            ?.takeIf { !it.isBlank() }
        val wsPath = extras["xyz.belrovia.app.EXTRA_SSH_WS_PATH"]
            ?.takeIf { !it.isBlank() }
        val dnsttProxy = extras["xyz.belrovia.app.EXTRA_DNSTT_PROXY_ADDRESS"]
            ?.takeIf { !it.isBlank() }
            ?: "127.0.0.1:5300"
        val dnsResolver = extras["xyz.belrovia.app.EXTRA_CUSTOM_DNS"]
            ?.takeIf { !it.isBlank() }
        // String.toBoolean() is true only for "true" in any letter case, so values such as "1" or
        // "yes" disable it.
        val conSsh = extras["xyz.belrovia.app.EXTRA_SSH_USE_SSL"]
            ?.toBoolean() ?: false

        val rawTunnelMode = extras["xyz.belrovia.app.EXTRA_SSH_TUNNEL_MODE"]
            ?: "DIRECT"
        // Matching ignores case, so "wss" maps to WEBSOCKET, while an unknown name such as "tcp"
        // falls back to DIRECT instead of failing.
        val tunnelMode = when (rawTunnelMode.uppercase()) {
            "DIRECT" -> TunnelMode.DIRECT
            "SSL" -> TunnelMode.SSL
            "WS", "WEBSOCKET", "WSS" -> TunnelMode.WEBSOCKET
            "HTTP_PROXY" -> TunnelMode.HTTP_PROXY
            "SSL_PROXY" -> TunnelMode.SSL_PROXY
            "SSL_PAYLOAD" -> TunnelMode.SSL_PAYLOAD
            "SSL_PROXY_PAYLOAD" -> TunnelMode.SSL_PROXY_PAYLOAD
            "DNSTT", "SLOWDNS" -> TunnelMode.DNSTT
            else -> TunnelMode.DIRECT
        }

        // The same proxyHost and proxyPort are passed both as the HTTP proxy and as the SSL proxy
        // settings.
        val config = SshConfig(
            host, sshPort, sshUsername, sshPassword, tunnelMode, socksPort,
            payload, sslPayload, proxyHost, proxyPort, sslPort, sni,
            wsHost, wsPath, conSsh, dnsttProxy, sslProxyHost = proxyHost, sslProxyPort = proxyPort
        )
        // Runs before any DNSTT launch, so the previous session's DNSTT process and worker are
        // stopped before new ones start.
        disconnect()
        val ovpnDnsttResolver = extras["xyz.belrovia.app.EXTRA_OVPN_DNSTT_NAMESERVER"] ?: ""
        val ovpnDnsttDomain = extras["xyz.belrovia.app.EXTRA_OVPN_DNSTT_DOMAIN"] ?: ""
        val ovpnDnsttPublicKey = extras["xyz.belrovia.app.EXTRA_OVPN_DNSTT_PUBLIC_KEY"] ?: ""

        if (tunnelMode == TunnelMode.DNSTT) {
            // Only the domain and public key are checked here; a blank nameserver is passed
            // through as is.
            if (ovpnDnsttDomain.isBlank() || ovpnDnsttPublicKey.isBlank()) {
                AppLogTree.instance.addEntry(
                    LogCategory.CORE,
                    "SSH/DNSTT: Domain and public key are required",
                    6
                )
                return false
            }
            try {
                // The port is taken from the DNSTT proxy address above, and the SSH connection
                // starts 100 ms after launch.
                val dnsttPort = dnsttProxy.substringAfterLast(':').toIntOrNull() ?: 5300
                service.startDnsttTunnel(ovpnDnsttResolver, dnsttPort, ovpnDnsttDomain, ovpnDnsttPublicKey)
                delay(100)
            } catch (e: CancellationException) {
                runCatching { service.stopDnsttProcess() }
                throw e
            } catch (e: Exception) {
                AppLogTree.instance.addEntry(
                    LogCategory.DNS,
                    "SSH: Failed to start DNSTT client process: ${e.message}",
                    6
                )
                return false
            }
        }

        val connectCompletable = CompletableDeferred<Boolean>()

        // Holds the SSH host, then the proxy host when set, then the resolved DNSTT nameserver
        // host when non-blank, and is handed to ConnectVpnAction.
        val upstreamAddresses = mutableListOf<String>()
        upstreamAddresses.add(host)
        if (proxyHost != null && !proxyHost.isBlank()) {
            upstreamAddresses.add(proxyHost)
        }
        if (tunnelMode == TunnelMode.DNSTT) {
            val dnsttServerHost = service.resolveNameserver(ovpnDnsttResolver)
            if (!dnsttServerHost.isBlank()) {
                upstreamAddresses.add(dnsttServerHost)
            }
        }

        val thread = SshConnection(
            config,
            ConnectVpnAction(connectCompletable, upstreamAddresses, dnsResolver, socksPort, this, host, port),
            ViewModelActions(0, this),
            SshCallback(
                this,
                0,
                connectCompletable
            ),
            MaskedLogFunction(1),
            service
        )
        thread.start()
        // Stored before awaiting so that disconnect() can tear the worker down while the connection is
        // pending.
        worker = thread
        // Suspends until one of the collaborators holding connectCompletable completes it, and its
        // Boolean becomes the result of connect().
        return connectCompletable.await()
    }
}
