package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

// Connection settings for each supported protocol, serialized polymorphically.
@Serializable
sealed class ProtocolConfig {
    abstract val customDns: String
    abstract val customTweakName: String?
    abstract val customTweakDescription: String?
    abstract val port: Int

    @Serializable
    data class Hysteria(
        val host: String = "",
        override val port: Int = 0,
        val auth: String = "",
        val upMbps: Int = 1,
        val downMbps: Int = 1,
        val sni: String = "",
        val alpn: String = "hysteria",
        val obfs: String = "",
        val protocol: String = "udp",
        val insecure: Boolean = true,
        val portRange: String = "",
        override val customDns: String = "",
        val useCustomJson: Boolean = false,
        val customJsonConfig: String = "",
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overridePortRange: String = "",
        val overrideUsername: String = "",
        val overridePassword: String = "",
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()
}
