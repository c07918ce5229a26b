/*
 * Saves an edited server on the IO dispatcher in the view model's scope without waiting for the
 * result, and resets the section and the selection at once, so the UI closes before the update
 * finishes.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ServerUpdateLambda(
    val viewModel: HomeViewModel,
    val connectionStatus: MutableState<HomeSection>,
    val selectedServer: MutableState<Server?>
) : (Server) -> Unit {
    override fun invoke(updatedServer: Server) {
        val vm = viewModel
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.updateServer(updatedServer)
        }
        connectionStatus.value = HomeSection.NONE
        selectedServer.value = null
    }
}
