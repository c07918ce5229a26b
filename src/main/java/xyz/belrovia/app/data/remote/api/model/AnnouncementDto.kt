/*
 * Serializable announcement with a title and message; type becomes "info" when the payload omits
 * it.
 */
package xyz.belrovia.app.data.remote.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementDto(
    val title: String,
    val message: String,
    val type: String = "info",
)
