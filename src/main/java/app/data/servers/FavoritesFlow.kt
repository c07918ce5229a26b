/*
 * Adapts a flow of favorite server entities into a flow of domain servers by wrapping each
 * collector. FavoritesFlow passes a FavoritesCollector to upstream, which maps every emitted list
 * through repository.toServer and emits it downstream, so mapping happens per collection.
 */
package app.data.servers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.data.local.database.entity.ServerEntity
import xyz.belrovia.app.domain.model.Server

class FavoritesFlow(
    val upstream: Flow<List<ServerEntity>>,
    val repository: ServerRepositoryImpl
) : Flow<List<Server>> {
    override suspend fun collect(collector: FlowCollector<List<Server>>) {
        upstream.collect(FavoritesCollector(collector, repository))
    }
}

/** Maps each emitted list of favorite entities to domain servers. */
class FavoritesCollector(
    val downstream: FlowCollector<List<Server>>,
    val repository: ServerRepositoryImpl
) : FlowCollector<List<ServerEntity>> {
    override suspend fun emit(value: List<ServerEntity>) {
        downstream.emit(value.map { repository.toServer(it) })
    }
}
