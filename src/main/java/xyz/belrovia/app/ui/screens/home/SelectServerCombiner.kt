package xyz.belrovia.app.ui.screens.home

import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Server

/**
 * Selects the server shown on the home screen. While the tunnel is connected, connecting or
 * reconnecting, a non-null [server] wins; otherwise [autoServer] is shown.
 */
internal class SelectServerCombiner {
    operator fun invoke(
        server: Server?,
        autoServer: Server?,
        connectionState: ConnectionState,
    ) = if (connectionState.isConnected ||
        connectionState is ConnectionState.Connecting ||
        connectionState is ConnectionState.Reconnecting
    ) {
        // While active, a null server still falls back to autoServer.
        if (server != null) server else autoServer
    } else {
        // When idle, a selected server is never shown.
        autoServer
    }
}
