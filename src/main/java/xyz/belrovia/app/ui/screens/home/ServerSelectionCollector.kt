package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.AutoServer

/**
 * Collector that keeps the server list in [HomeViewModel] in sync with each emitted list. It
 * publishes the full server list to [HomeViewModel.selectedTunnelModesState] and then resolves
 * which server should be the current selection: if no server is selected it falls back to the
 * server matching [initialServerId] or the auto-select entry, and if one is already selected it
 * re-binds it to the freshly emitted list (skipping the ids -1 and -2).
 */
internal class ServerSelectionCollector(
    private val model: HomeViewModel,
    private val initialServerId: Long,
) : FlowCollector<List<Server>> {
    override suspend fun emit(value: List<Server>) {
        // Set before the selection, so the new list is published first.
        model.selectedTunnelModesState.value = value
        val currentSelected = model.selectedServerOverrideState.value
        if (currentSelected == null) {
            // An id missing from the list also ends at autoServer.
            model.selectedServerOverrideState.value = if (initialServerId != -1L) {
                value.find { it.id == initialServerId } ?: AutoServer
            } else {
                AutoServer
            }
        } else if (currentSelected.id != -1L && currentSelected.id != -2L) {
            val matchingServer = value.find { it.id == currentSelected.id }
            // A selection missing from the new list stays as the old object.
            if (matchingServer != null) {
                model.selectedServerOverrideState.value = matchingServer
            }
        }
    }
}
