package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies each emitted Boolean into the view model's torrentOnlyState, so the latest emission wins.
 */
internal class FlagCollector(private val model: HomeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.torrentOnlyState.value = value
    }
}
