package domain

import app.data.servers.ServerRepositoryImpl
import kotlinx.coroutines.flow.Flow
import xyz.belrovia.app.domain.model.Server

/**
 * The stored servers, as the home and server-list view models observe them.
 */
class ServersUseCase(val repository: ServerRepositoryImpl) {
    operator fun invoke(): Flow<List<Server>> = repository.getServers()
}
