package app.ui.home

import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class UpdateServerCredentialsJob(
    private val viewModel: HomeViewModel,
    private val server: Server,
) {
    suspend fun run() {
        viewModel.apiService.updateCredentials(server)
        val current = viewModel.selectedServerOverrideState.value
        // Refresh the selected server if it is the one that was just updated
        if (current != null && current.id == server.id) {
            viewModel.selectedServerOverrideState.value = server
        }
    }
}
