/*
 * Holds per-protocol connection settings as a sealed, serializable hierarchy with two variants,
 * OpenVpn and Ssh, each carrying endpoint, credentials, tunnel mode, payload, proxy, SNI,
 * WebSocket, dnstt and override fields. Every constructor parameter has a default, so a variant
 * can be built or decoded from any subset of fields. Callers can read port, customDns and the
 * tweak name and description through the base type without checking which variant they hold.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Sealed plus serializable makes kotlinx.serialization encode polymorphically, adding a class
 * discriminator that names the concrete subclass.
 */
@Serializable
sealed class ProtocolConfig {
    /**
     * Both variants default this to 0, and nothing here checks the range.
     */
    abstract val port: Int
    abstract val customDns: String
    /**
     * Null by default, which keeps an absent name distinct from an empty string.
     */
    abstract val customTweakName: String?
    abstract val customTweakDescription: String?

    @Serializable
    class OpenVpn(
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
        val proto: String = "udp",
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()

    /**
     * Unlike OpenVpn, Ssh is a data class, so it gets structural equals, hashCode and copy, while
     * two equal OpenVpn values still compare unequal.
     */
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
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()

}
