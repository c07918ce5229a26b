/*
 * Merges a JSON map from protocol to config text into ovpnConfigsFlow, where decoded entries
 * replace those with the same key and others are kept.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import xyz.belrovia.app.domain.model.Protocol

class OvpnConfigsCollector(
    private val model: HomeViewModel
) : FlowCollector<String> {

    override suspend fun emit(json: String) {
        if (json.isBlank()) return

        try {
            val decoded = model.configCodec.decodeFromString<Map<Protocol, String>>(json)

            // A new map is built and assigned, so collectors of the flow see a change; bad JSON
            // leaves it as is.
            model.ovpnConfigsFlow.value = model.ovpnConfigsFlow.value.toMutableMap().apply {
                putAll(decoded)
            }
        } catch (e: Exception) {
            // Ignore parse errors
        }
    }
}
