package domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.VpnConfig
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager

/**
 * The connection state of [VpnConnectionManager], and the connect call that moves it: the flow
 * connects to the server when collected and completes with the state that follows.
 */
class ConnectionStateUseCase(private val vpnConnectionManager: VpnConnectionManager) {
    operator fun invoke(): StateFlow<ConnectionState> = vpnConnectionManager.connectionStateFlow

    operator fun invoke(server: Server, config: VpnConfig): Flow<ConnectionState> = flow {
        vpnConnectionManager.connect(server, config, false)
        emit(vpnConnectionManager.connectionStateFlow.value)
    }
}
