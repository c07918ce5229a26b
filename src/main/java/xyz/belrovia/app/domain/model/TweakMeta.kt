/*
 * Serializable tweak metadata in which every field has a default, so keys missing from the input
 * still decode.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TweakMeta(
    val version: String = "1.0.0",
    val releaseNotes: String = "",
    val updatedAt: Long = 0L
)
