package app.data.servers

import kotlinx.coroutines.flow.Flow
import xyz.belrovia.app.domain.model.Server

interface ServerRepository {
    val servers: Flow<List<Server>>
    val favorites: Flow<List<Server>>
    suspend fun toggleFavorite(server: Server)
    suspend fun replaceServers(servers: ArrayList<Server>)
}
