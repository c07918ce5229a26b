package app.tunnel.config

import android.net.VpnService
import app.logging.ConfigRewriter
import app.payload.PayloadManager
import app.relay.ProxyConfig
import app.relay.ProxyRelayServer
import app.relay.RelayMode
import java.io.IOException
import xyz.belrovia.app.domain.model.TunnelMode

/** Where and how the OpenVPN relay reaches the server. */
data class TunnelParams(
    val serverAddress: String,
    val port: Int,
    val mode: TunnelMode,
    val proxyHost: String?,
    val proxyPort: Int,
    val sslPort: Int,
    val sni: String?,
    val payload: String?,
    val sslPayload: String?,
    val wsHost: String,
    val wsPath: String,
    val useSsl: Boolean,
)

/**
 * The OpenVPN relay of the non-DIRECT modes: a ProxyRelayServer on 127.0.0.1:8988 carrying the
 * client's TCP stream to the server in the chosen mode (in DNSTT mode to the DNSTT client on the
 * same port, so no relay is started).
 */
class TunnelConfig(private val service: VpnService, private val params: TunnelParams) {
    var relayServer: ProxyRelayServer? = null

    /** Points the profile at the local relay (see ConfigRewriter kind 1) and starts the relay. */
    fun buildConfig(profile: String): String {
        if (params.mode != TunnelMode.DNSTT) {
            val relay = ProxyRelayServer(
                service,
                ProxyConfig(
                    params.serverAddress, params.port, RelayMode.valueOf(params.mode.name), params.proxyHost,
                    params.proxyPort, params.sslPort, params.sni, params.sslPayload, params.payload, params.wsHost,
                    params.wsPath, params.useSsl, localPort = 8988, acceptsConnect = false,
                ),
                PayloadManager.lazyInstance.value,
            )
            if (!relay.bindLocalServer()) throw IOException("Failed to bind local relay port 8988")
            relay.start()
            relayServer = relay
        }
        val rewrite = ConfigRewriter(1)
        return profile.lines().joinToString("\n") { rewrite(it) as String }
    }
}
