/*
 * Holds one server entry as an immutable value: address and protocol, location, status metrics,
 * feature flags and optional per-server credentials or config text. Only name, host, protocol,
 * country and countryCode lack defaults, so any other field can be left out when building one.
 */
package xyz.belrovia.app.domain.model

/**
 * createdAt and updatedAt read the clock only when omitted at construction, and copy() keeps their
 * existing values unless they are passed. Equality compares every field, timestamps included.
 */
data class Server(
    val id: Long = 0,
    val name: String,
    val region: String = "",
    val host: String,
    val overrideCustomPort: Boolean = false,
    val port: Int? = null,
    val protocol: Protocol,
    val country: String,
    val countryCode: String,
    val flagUrl: String = "",
    val isOnline: Boolean = true,
    val latency: Long = 0,
    val load: Int = 0,
    val isFavorite: Boolean = false,
    val serverType: ServerType = ServerType.BASIC,
    val supportedModes: List<String> = emptyList(),
    val v2rayHostType: String = "NORMAL",
    val serverHostType: String = "IP",
    val subProtocol: String = "",
    val isTorrent: Boolean = false,
    val isGaming: Boolean = false,
    val bypassVpn: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),

    // Custom auth fields
    val customAuthEnabled: Boolean = false,
    val customUsername: String? = null,
    val customPassword: String? = null,
    val customPrivateKey: String? = null,
    val customV2rayUuid: String? = null,
    val customHysteriaAuth: String? = null,
    val customHysteriaObfs: String? = null,
    val customWgPublicKey: String? = null,
    val certIndex: Int? = null,
    val customCert: String? = null,
    val useCustomCert: Boolean? = null,
    val configText: String? = null,
    val ovpnProto: String? = null
)
