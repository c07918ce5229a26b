/*
 * Turns a protocol failure into a connection failure unless the view model is disconnecting, using
 * the selected server or else the override state's value; ("OpenVPN", "timeout") gives "OpenVPN
 * connect failed: timeout".
 */
package app.ui.home

import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ProtocolFailureHandler(val viewModel: HomeViewModel) : (String, String) -> Unit {
    override fun invoke(protocol: String, reason: String) {
        if (!viewModel.isDisconnecting) {
            val server: Server? = viewModel.selectedServer
            viewModel.showConnectionFailure(
                server ?: viewModel.selectedServerOverrideState.value,
                "$protocol connect failed: $reason",
            )
        }
    }
}
