/*
 * Serializable app configuration where every field has a default, so missing keys decode to false
 * flags, empty strings or a null announcement.
 */
package xyz.belrovia.app.data.remote.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigResponse(
    val adEnabled: Boolean = false,
    val maintenanceMode: Boolean = false,
    val maintenanceMessage: String = "",
    val latestVersion: String = "",
    val updateUrl: String = "",
    val forceUpdate: Boolean = false,
    val announcement: AnnouncementDto? = null,
)
