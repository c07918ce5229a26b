/*
 * Kotlinx-serialized server page; missing total and page fall back to 0 and 1.
 */
package xyz.belrovia.app.data.remote.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ServerListResponse(
    val servers: List<ServerDto>,
    val total: Int = 0,
    val page: Int = 1
)
