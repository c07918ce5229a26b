/*
 * Serializable metadata; absent fields fall back to version 1.0.0, empty notes, updatedAt 0 and
 * default MiscConfig.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ServerMeta(
    val version: String = "1.0.0",
    val releaseNotes: String = "",
    val updatedAt: Long = 0L,
    val misc: MiscConfig = MiscConfig(),
)
