package xyz.belrovia.app.data.remote.api.model

import kotlinx.serialization.Serializable

/**
 * Network Data Transfer Object for a Server returned by the API.
 */
@Serializable
data class ServerDto(
    val id: Long,
    val name: String,
    val region: String? = "",
    val host: String,
    val overrideCustomPort: Boolean? = false,
    val port: Int? = null,
    val protocol: String,
    val country: String,
    val countryCode: String,
    val flagUrl: String = "",
    val isOnline: Boolean = true,
    val latency: Long = 0L,
    val load: Int = 0,
    val isFavorite: Boolean? = false,
    val serverType: String = "FREE",
    val supportedModes: List<String> = emptyList(),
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
    val certIndex: Int? = null,
    val useCustomCert: Boolean? = false,
    val customCert: String? = null,
    val configText: String? = null,
)
