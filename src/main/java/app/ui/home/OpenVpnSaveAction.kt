/*
 * Turns the OpenVPN form's current field values into a saved config when the save action fires.
 * Each form field has its own state holder, and invoking the action reads every one of them at
 * that moment. It copies them over baseConfig, so any property the copy leaves out keeps
 * baseConfig's value. Text passes through unchanged, except for the three numeric fields and the
 * proxy host, which are parsed or combined.
 */
package app.ui.home

import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.TunnelMode

/** Builds an updated OpenVPN config from the form's states and hands it to [onSave]. */
class OpenVpnSaveAction(
    val onSave: (ProtocolConfig.OpenVpn) -> Unit, val baseConfig: ProtocolConfig.OpenVpn,
    val host: Y.l0_2<String>,
    val portText: Y.l0_2<String>,
    val username: Y.l0_2<String>,
    val password: Y.l0_2<String>,
    val certificate: Y.l0_2<String>,
    val tunnelMode: Y.l0_2<TunnelMode>,
    val proxyHost: Y.l0_2<String>,
    val proxyUser: Y.l0_2<String>,
    val proxyPass: Y.l0_2<String>,
    val proxyPort: Y.l0_2<String>,
    val cipher: Y.l0_2<String>,
    val protocolPort: Y.l0_2<String>,
    val auth: Y.l0_2<String>,
    val compression: Y.l0_2<String>,
    val tlsAuthKey: Y.l0_2<String>,
    val tlsEnabled: Y.l0_2<Boolean>,
    val caCertificate: Y.l0_2<String>,
    val clientCertificate: Y.l0_2<String>,
    val clientKey: Y.l0_2<String>,
    val redirectGateway: Y.l0_2<Boolean>,
    val mtu: Y.l0_2<String>,
    val keepaliveInterval: Y.l0_2<String>,
    val routeGateway: Y.l0_2<String>,
    val dnsServer: Y.l0_2<String>,
    val verifyServer: Y.l0_2<Boolean>,
    val verbosity: Y.l0_2<String>,
    val timeout: Y.l0_2<Int>,
    val directRoute: Y.l0_2<String>,
    val extraOptions: Y.l0_2<String>
) : () -> Unit {
    override fun invoke() {
        // Unparseable numbers fall back to fixed values: a port of "abc" becomes 0, a keepalive of
        // "" becomes 0, and a protocol of "x" becomes 8080. The proxy host and user are trimmed,
        // blanks are dropped, and the rest are joined with a comma, so " h " and "u" give "h,u"
        // while " h " and " " give "h". transportProtocol takes directRoute's text only in DIRECT
        // mode and "tcp" in every other mode.
        onSave(
            baseConfig.copy(
                serverAddress = host.value,
                port = portText.value.toIntOrNull() ?: 0,
                caCert = certificate.value,
                username = username.value,
                password = password.value,
                tunnelMode = tunnelMode.value,
                customOvpnConfig = extraOptions.value,
                proxyHost = listOf(
                    proxyHost.value.trim(),
                    proxyUser.value.trim()
                ).filter { !it.isBlank() }.joinToString(","),
                proxyPassword = proxyPass.value,
                proxyPort = proxyPort.value,
                cipher = cipher.value,
                protocol = protocolPort.value.toIntOrNull() ?: 8080,
                authAlgorithm = auth.value,
                compression = compression.value,
                tlsAuthKey = tlsAuthKey.value,
                customSslEnabled = tlsEnabled.value,
                customCaCert = caCertificate.value,
                customClientCert = clientCertificate.value,
                customClientKey = clientKey.value,
                sslHandshakeTimeoutMs = timeout.value,
                verbosityLevel = verbosity.value,
                verifyX509Name = verifyServer.value,
                transportProtocol = if (tunnelMode.value == TunnelMode.DIRECT) directRoute.value else "tcp",
                redirectGateway = redirectGateway.value,
                tunMtu = mtu.value,
                keepaliveSec = keepaliveInterval.value.toIntOrNull() ?: 0,
                customRouteGateway = routeGateway.value,
                dnsServer = dnsServer.value
            )
        )
    }

}
