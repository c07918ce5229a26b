/*
 * Contract for observing all servers or favorites as flows, and for toggling favorites or
 * replacing the server list.
 */
package app.data.servers

import kotlinx.coroutines.flow.Flow
import xyz.belrovia.app.domain.model.Server

interface ServerRepository {
    fun getServers(): Flow<List<Server>>
    fun getFavorites(): Flow<List<Server>>
    suspend fun toggleFavorite(server: Server)
    suspend fun replaceServers(servers: List<Server>)
}
