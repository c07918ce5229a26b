package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.AutoServer

/**
 * Resets the selected server override to the auto server if it points to a server not in the list.
 */
class ServerListCollector(
    private val model: HomeViewModel
) : FlowCollector<List<Server>> {

    override suspend fun emit(value: List<Server>) {
        // Nothing is reset unless a tunnel mode is selected and either torrent-only is on or a
        // reward is set.
        if (model.selectedTunnelModesState.value.isEmpty()) return
        if (!model.torrentOnlyState.value && model.rewardState.value == null) return

        val override = model.selectedServerOverrideState.value
        val currentId = override?.id

        if (override != null) {
            // Ids -1 and -2 are kept even though no listed server carries them.
            if (currentId == -1L || currentId == -2L) return
            if (value.any { it.id == currentId }) return
        }

        // Reached with no override, or with one missing from the list.
        model.selectedServerOverrideState.value = AutoServer
    }
}
