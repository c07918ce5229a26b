/*
 * Guards a connection attempt against hanging. After a fixed wait it reads the view model's
 * connection state once. If the state is still connecting, it disconnects and reports a timeout
 * for the server.
 */
package app.ui.home

import app.logging.AppLogTree
import app.logging.LogCategory
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import kotlinx.coroutines.delay

class ConnectionWatchdog(
    val total: HomeViewModel,
    val deleteRequest: Server
) {

    /**
     * Waits 35 seconds; if the connection is still being established, logs a timeout,
     * disconnects and reports the timeout for the server.
     */
    suspend fun run() {
        // Cancelling the calling coroutine during this wait ends run with no effect.
        delay(timeMillis = 35000L)
        
        val currentState = total.vpnConnectionManager.connectionStateFlow.value
        // Skipped when any other state is current or a disconnect is already under way.
        if ((currentState is ConnectionState.Connecting || currentState is ConnectionState.Reconnecting) && !total.isDisconnecting) {
            AppLogTree.addEntry(
                category = LogCategory.CORE,
                message = "Connection to [${deleteRequest.name}] timed out after 35s",
                priority = 5
            )
            total.disconnectUseCase()
            total.showConnectionFailure(deleteRequest, "Connection timed out")
        }
    }
}
