/*
 * Connection settings modeled as a sealed, serializable hierarchy with two variants, SSH and
 * V2Ray. Callers can read port, DNS and tweak labels through the shared abstract properties
 * without checking which variant they hold. Every constructor parameter has a default, so
 * kotlinx.serialization treats each field as optional when decoding.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ProtocolConfig {

    /**
     * Each variant implements this with its own port field, which defaults to 0. overridePort is a
     * separate field and does not change this value.
     */
    abstract val port: Int
    /**
     * Both variants default this to an empty string.
     */
    abstract val customDns: String
    /**
     * Unlike the other strings, both tweak properties default to null rather than empty.
     */
    abstract val customTweakName: String?
    abstract val customTweakDescription: String?

    @Serializable
    data class Ssh(
        val host: String = "",
        override val port: Int = 0,
        val username: String = "",
        val password: String = "",
        val privateKey: String = "",
        val sshMode: SshMode = SshMode.entries.first(),
        val tunnelMode: TunnelMode = TunnelMode.entries.first(),
        val serverHostType: String = "",
        override val customDns: String = "",
        val payload: String = "",
        val sslPayload: String = "",
        val proxyHost: String = "",
        val proxyPort: Int = 0,
        val sni: String = "",
        val wsPath: String = "",
        val wsHost: String = "",
        val useSsl: Boolean = false,
        val dnsttNameserver: String = "",
        val dnsttDomain: String = "",
        val dnsttPublicKey: String = "",
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()

    /**
     * Several defaults here are non-empty, for example security "auto", wsPath "/" and tlsEnabled
     * true, so a V2Ray decoded with missing fields is not blank.
     */
    @Serializable
    data class V2Ray(
        val address: String = "",
        override val port: Int = 0,
        val uuid: String = "",
        val alterId: Int = 0,
        val security: String = "auto",
        val network: V2RayNetwork = V2RayNetwork.WS,
        val wsPath: String = "/",
        val wsHost: String = "",
        val tlsEnabled: Boolean = true,
        val sni: String = "",
        val subProtocol: V2RaySubProtocol = V2RaySubProtocol.VMESS,
        override val customDns: String = "",
        val wgPrivateKey: String = "",
        val wgPublicKey: String = "",
        val wgPresharedKey: String = "",
        val wgMtu: Int = 1420,
        val wgReserved: String = "",
        val allowInsecure: Boolean = true,
        val enableMux: Boolean = false,
        val muxConcurrency: Int = 8,
        val muxXudpConcurrency: Int = 16,
        val handleQuic: Int = 0,
        val v2rayHostType: String = "NORMAL",
        val ssMethod: SsMethod = SsMethod.AES_256_GCM,
        val ssPassword: String = "",
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()
}
