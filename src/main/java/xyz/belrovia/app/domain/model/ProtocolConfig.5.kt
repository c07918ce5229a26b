/*
 * Describes a saved tunnel profile as a serializable sealed hierarchy whose subclasses each hold
 * one protocol's settings; the SSH variant bundles credentials, payload, proxy, WebSocket, DNSTT
 * and server-override fields, every one defaulted so a record missing keys still decodes.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Because this is a sealed serializable class, encoded values carry a class discriminator naming
 * the concrete subclass, so decoding restores the right variant.
 */
@Serializable
sealed class ProtocolConfig {
    /**
     * Each subclass must override these abstract members, which lets callers read the port, DNS
     * and tweak labels without knowing the variant.
     */
    abstract val port: Int
    abstract val customDns: String
    abstract val customTweakName: String?
    abstract val customTweakDescription: String?

    // SSH variant
    @Serializable
    data class Ssh(
        val host: String = "",
        override val port: Int = 0,
        val username: String = "",
        val password: String = "",
        val privateKey: String = "",
        val sshMode: SshMode = SshMode.PASSWORD,
        val tunnelMode: TunnelMode = TunnelMode.DIRECT,
        val serverHostType: String = "IP",
        // Custom DNS (SSH-specific)
        override val customDns: String = "",
        // Payload settings
        val payload: String = "",
        val sslPayload: String = "",
        // Proxy settings
        val proxyHost: String = "",
        val proxyPort: Int = 8080,
        val sni: String = "",
        // WebSocket settings
        val wsPath: String = "/",
        val wsHost: String = "",
        val useSsl: Boolean = false,
        // DNSTT settings
        val dnsttNameserver: String = "8.8.8.8",
        val dnsttDomain: String = "",
        val dnsttPublicKey: String = "",
        // Override server settings
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        // Custom tweak name/description
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()

}
