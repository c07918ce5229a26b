/*
 * Groups ad, maintenance, version-update and announcement settings. Every field has a default, so
 * a no-argument instance is valid.
 */
package xyz.belrovia.app.domain.model

data class AppConfig(
    val adEnabled: Boolean = false,
    val maintenanceMode: Boolean = false,
    val maintenanceMessage: String = "",
    val latestVersion: String = "",
    val updateUrl: String = "",
    val forceUpdate: Boolean = false,
    val announcement: Announcement? = null,
)
