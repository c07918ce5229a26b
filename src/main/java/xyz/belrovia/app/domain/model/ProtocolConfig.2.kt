/*
 * Describes the server settings for two connection protocols as one serializable, closed type
 * hierarchy, so that a profile can be stored and restored as a single value. Hysteria and OpenVpn
 * are the only subclasses, so a `when` over a ProtocolConfig needs no else branch. Every
 * constructor parameter has a default, so a decoded record that lacks a field still builds an
 * instance.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ProtocolConfig {

    /**
     * Both subclasses default this to 0. The override fields keep their own separate port.
     */
    abstract val port: Int
    abstract val customDns: String
    /**
     * These two are nullable and default to null, while the other text fields default to empty
     * strings.
     */
    abstract val customTweakName: String?
    abstract val customTweakDescription: String?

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
        // Override server fields
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overridePortRange: String = "",
        val overrideUsername: String = "",
        val overridePassword: String = "",
        // Custom variant name/description
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()

    /**
     * Flags such as useCustomCert are stored separately from the values they gate, like customCert
     * and certIndex. Nothing here keeps them consistent.
     */
    @Serializable
    data class OpenVpn(
        val host: String = "",
        override val port: Int = 0,
        val configText: String = "",
        val username: String = "",
        val password: String = "",
        val tunnelMode: TunnelMode = TunnelMode.DIRECT,
        val serverHostType: String = "IP",
        override val customDns: String = "",
        val payload: String = "",
        val sslPayload: String = "",
        val proxyHost: String = "",
        val proxyPort: Int = 8080,
        val sni: String = "",
        val wsPath: String = "/",
        val wsHost: String = "",
        val useSsl: Boolean = false,
        val dnsttNameserver: String = "8.8.8.8",
        val dnsttDomain: String = "",
        val dnsttPublicKey: String = "",
        val certIndex: Int = 0,
        val customCert: String = "",
        val useCustomCert: Boolean = false,
        val proto: String = "tcp",
        // Override server fields
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        // Custom variant name/description
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()
}
