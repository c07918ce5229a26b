/*
 * Serializable app version metadata; defaults fill any fields missing from decoded input.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class GlobalAppMeta(
    val version: String = "1.0.0",
    val releaseNotes: String = "",
    val updatedAt: Long = 0
)
