package xyz.belrovia.app.ui.screens.home

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.domain.model.ConnectionState

class ConnectionStateCollector(
    private val model: HomeViewModel,
    private val previousState: Ref.ObjectRef<ConnectionState?>
) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        val oldState = previousState.element
        if (value is ConnectionState.Connected) {
            // Reaching Connected cancels both requests and clears the progress flags.
            model.pendingRequest?.cancel(null)
            model.activeRequest?.cancel(null)
            model.pendingProtocols.clear()
            model.isDisconnecting = false
            // Refresh fires only when entering Connected from another state while a connect was in
            // progress.
            if (model.isConnecting && oldState !is ConnectionState.Connected) {
                model.isConnecting = false
                model.interstitialRequests.tryEmit(Unit)
            } else model.isConnecting = false
        } else if (value is ConnectionState.Disconnected) {
            // Dropping from Connecting or Reconnecting without a user disconnect is reported,
            // using the override server when none is selected. The manager's disconnect() (the
            // button's or the notification's) clears its config before it reports Disconnected.
            if ((oldState is ConnectionState.Connecting || oldState is ConnectionState.Reconnecting) && !model.isDisconnecting &&
                model.vpnConnectionManager.config.value != null) {
                model.pendingRequest?.cancel(null)
                val disconnectedId = model.selectedServer
                model.showConnectionFailure(disconnectedId ?: model.selectedServerOverrideState.value, "Disconnected unexpectedly during connection")
            }
        }
        previousState.element = value
    }
}
