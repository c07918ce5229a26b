/*
 * Bundles metadata with server profiles, each defaulting when missing; version and release notes
 * delegate to meta.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ServerConfig(
    val meta: ServerMeta = ServerMeta(),
    val servers: List<ServerProfile> = emptyList(),
) {
    val version: String
        get() = meta.version

    val releaseNotes: String
        get() = meta.releaseNotes
}
