/*
 * Merges a JSON map from protocol to flag into the host type filter state, where decoded keys
 * overwrite existing ones and absent keys keep their values.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import xyz.belrovia.app.domain.model.Protocol

class HostTypeFilterCollector(
    private val model: HomeViewModel
) : FlowCollector<String> {

    override suspend fun emit(json: String) {
        if (json.isBlank()) return

        try {
            val decoded = model.configCodec.decodeFromString<Map<Protocol, Boolean>>(json)

            // Blank input or JSON that fails to decode leaves the state unchanged.
            model.hostTypeFilterState.value = model.hostTypeFilterState.value.toMutableMap().apply { putAll(decoded) }
        } catch (e: Exception) {
            // ignore parse errors
        }
    }
}
