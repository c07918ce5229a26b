/*
 * Describes a protocol's connection settings as a serializable sealed hierarchy whose one variant,
 * OpenVpn, holds the server address, tunnel mode, payload and proxy settings, DNS-tunnel values,
 * certificate choice, server override values and labels. Every OpenVpn parameter has a default, so
 * kotlinx.serialization can decode input that omits keys. The abstract properties let callers read
 * the port, DNS and labels without checking which variant they hold.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ProtocolConfig {
    /**
     * OpenVpn defaults this to 0 and keeps overridePort as a separate field, so the two values are
     * stored independently.
     */
    abstract val port: Int
    abstract val customDns: String
    /**
     * Both label properties are nullable and default to null in OpenVpn, unlike its other string
     * fields, which default to strings, so callers must handle null here.
     */
    abstract val customTweakName: String?
    abstract val customTweakDescription: String?

    @Serializable
    data class OpenVpn(
        val host: String = "",
        override val port: Int = 0,
        val configText: String = "",
        // -----------------------------------------------------------
        // FITUR STANDARD PAYLOAD & CUSTOM SERVER & CUSTOM DNS
        // -----------------------------------------------------------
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
        // -----------------------------------------------------------
        // FITUR DNSTT & SLOWDNS
        // -----------------------------------------------------------
        val dnsttNameserver: String = "8.8.8.8",
        val dnsttDomain: String = "",
        val dnsttPublicKey: String = "",
        // -----------------------------------------------------------
        // FITUR CUSTOM CERTIFICATE OVERRIDE
        // -----------------------------------------------------------
        val certIndex: Int = 0,
        val customCert: String = "",
        val useCustomCert: Boolean = false,
        // -----------------------------------------------------------
        // FITUR PROTO OVERRIDE
        // -----------------------------------------------------------
        val proto: String = "tcp",
        // Override fields
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        // Custom Labeling fields
        override val customTweakName: String? = null,
        override val customTweakDescription: String? = null
    ) : ProtocolConfig()

}
