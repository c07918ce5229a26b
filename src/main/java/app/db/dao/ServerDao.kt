/*
 * Declares the server-record operations: two observable list queries, single and bulk inserts, and
 * a favourite-id lookup. The default replaceAll reads the stored favourite ids, copies the
 * favourite flag onto matching incoming servers, then writes them all through insertAll.
 */
package app.db.dao

import kotlinx.coroutines.flow.Flow
import xyz.belrovia.app.data.local.database.entity.ServerEntity

interface ServerDao {
    fun getAll(): Flow<List<ServerEntity>>

    fun getFavorites(): Flow<List<ServerEntity>>

    suspend fun insertAll(servers: List<ServerEntity>)

    suspend fun insert(server: ServerEntity)

    suspend fun getFavoriteIds(): List<Long>

    suspend fun replaceAll(servers: ArrayList<ServerEntity>) {
        val favoriteIds = getFavoriteIds().toSet()
        getAllIds()
        // Servers that were favourites before keep their favourite flag.
        val serversToInsert = if (favoriteIds.isNotEmpty()) {
            servers.map { server ->
                if (server.id in favoriteIds) {
                    // For example, with stored favourites {2}, incoming ids 1 and 2 insert 1
                    // unchanged and a copy of 2 flagged favourite.
                    server.copy(isFavorite = true)
                } else {
                    server
                }
            }
        } else { servers }

        insertAll(serversToInsert)
    }

    suspend fun getAllIds()
}
