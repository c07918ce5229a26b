/*
 * Holds one server endpoint as an immutable, kotlinx-serializable data class covering the
 * connection target, protocol choices, status and flag values, and optional custom credential and
 * certificate overrides. Only id, name, host, protocol, country and countryCode lack defaults, so
 * serialized input must supply those and may omit the rest. Supported modes are kept as one
 * comma-separated string and split into a list only on request.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Canonical client-side representation of a VPN endpoint.
 *
 * Property names are camelCase matching the Kotlin convention.
 */
@Serializable
data class ServerProfile(
    val id: Long,
    val name: String,
    val region: String? = "",
    val host: String,
    val overrideCustomPort: Boolean? = false,
    val port: Int? = null,
    val protocol: String,
    val country: String,
    val countryCode: String,
    val isOnline: Boolean = true,
    val latency: Long = 0L,
    val load: Int = 0,
    val isFavorite: Boolean = false,
    val serverType: String = "FREE",
    val supportedModes: String = "",
    val v2rayHostType: String? = "NORMAL",
    val serverHostType: String? = "IP",
    val subProtocol: String? = "",
    val isTorrent: Boolean? = false,
    val isGaming: Boolean? = false,
    val bypassVpn: Boolean? = false,
    val customAuthEnabled: Boolean? = false,
    val customUsername: String? = null,
    val customPassword: String? = null,
    val customPrivateKey: String? = null,
    val customV2rayUuid: String? = null,
    val customHysteriaAuth: String? = null,
    val customHysteriaObfs: String? = null,
    val customWgPublicKey: String? = null,
    val certIndex: Int? = null,
    val useCustomCert: Boolean? = false,
    val customCert: String? = null,
    val configText: String? = null,
    val ovpnProto: String? = "tcp"
) {
    /**
     * Splits on commas, trims each piece and drops blanks, so " a, ,b " yields ["a", "b"], and the
     * default empty string yields an empty list rather than [""].
     */
    fun getSupportedModesList(): List<String> =
        supportedModes.split(",").map { it.trim() }.filter { it.isNotBlank() }
}
