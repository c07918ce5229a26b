package xyz.belrovia.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Domain representation of a single tunnel connection profile.
 */
@Serializable
data class TweakProfile(
    val id: Long,
    val name: String,
    val protocol: String,
    val proto: String = "tcp",
    val countryCode: String? = null,
    val description: String? = null,
    val carrier: String? = null,
    val tunnelMode: String? = null,
    val port: Int? = null,
    val payload: String? = null,
    val sslPayload: String? = null,
    val proxyHost: String? = null,
    val proxyPort: Int? = null,
    val sni: String? = null,
    val wsPath: String? = null,
    val portRange: String? = null,
    val wsHost: String? = null,
    val useSsl: Boolean = false,
    val security: String? = null,
    val subProtocol: String? = null,
    val network: String? = null,
    val uuid: String? = null,
    val alterId: Int? = null,
    val upMbps: Int? = null,
    val downMbps: Int? = null,
    val alpn: String? = null,
    val obfs: String? = null,
    val protocolVariant: String? = null,
    @SerialName("allowInsecure") val insecure: Boolean = false,
    val dnsttNameserver: String? = null,
    val dnsttDomain: String? = null,
    val dnsttPublicKey: String? = null,
    val customDns: String? = null,
    val v2rayHostType: String = "NORMAL",
    val v2rayAddress: String? = null,
    val serverHostType: String = "IP",
    val isTorrent: Boolean? = false,
    val enableMux: Boolean = false,
    val muxConcurrency: Int = 8,
    val muxXudpConcurrency: Int = 16,
    val handleQuic: Int = 0,
    val certIndex: Int = 0,
    val hysteriaConf: String? = null,
    val ssPassword: String? = null,
    val ssMethod: String? = null,
    val obfsPlugin: String? = null,
    val obfsParam: String? = null,
    val wgPrivateKey: String? = null,
    val wgPublicKey: String? = null,
    val wgPresharedKey: String? = null,
    val wgMtu: Int? = null,
    val wgReserved: String? = null
) {
    // Backed by the field serialized as "allowInsecure".
    fun isInsecure(): Boolean = insecure

    /**
     * Upper-cased, trimmed country code used for grouping servers by region.
     * Returns "GLOBAL" when unset or blank.
     */
    fun effectiveRegion(): String = countryCode?.trim()?.uppercase()?.takeIf { it.isNotBlank() }
        ?: "GLOBAL"

    /**
     * Effective carrier label. For the GLOBAL region, null/blank/"global"/"all"
     * become "Global"; for any other region they become "Misc". Any other value
     * has its first letter capitalized.
     */
    fun effectiveCarrier(): String {
        // A countryCode of " global " also maps to the GLOBAL region, because effectiveRegion
        // trims and upper-cases it.
        val region = effectiveRegion()
        // Whitespace-only carriers count as unset and get the region's default label.
        val raw = carrier?.trim()?.takeIf { it.isNotBlank() }

        val carrier = if (region == "GLOBAL") {
            if (raw == null || raw.equals("global", ignoreCase = true) || raw.equals("all", ignoreCase = true)) "Global"
            else raw.replaceFirstChar { it.uppercase() }
        } else {
            // Example: region "US" with carrier "ALL" gives "Misc", and "verizon" gives "Verizon".
            // Only the first character changes, so the rest keeps its case.
            if (raw == null || raw.equals("global", ignoreCase = true) || raw.equals("all", ignoreCase = true)) "Misc"
            else raw.replaceFirstChar { it.uppercase() }
        }

        return carrier
    }

    /**
     * True when this profile uses TLS: WebSocket profiles follow only the
     * `useSsl` flag; others are TLS when `useSsl` is set, an SNI is configured,
     * the tunnel mode is an SSL mode, or security is "tls".
     */
    fun isTls(): Boolean {
        return when {
            // WEBSOCKET must stay the first branch: for it only useSsl counts, so a set SNI or
            // security "tls" does not make it TLS.
            tunnelMode == "WEBSOCKET" -> useSsl
            // For non-WebSocket modes, any non-blank SNI is enough for TLS.
            useSsl || !sni.isNullOrBlank() -> true
            tunnelMode == "SSL" || tunnelMode == "SSL_PROXY" || tunnelMode == "SSL_PROXY_PAYLOAD" -> true
            // Exact, case-sensitive match; "TLS" does not match here.
            security == "tls" -> true
            else -> false
        }
    }
}
