/*
 * Merges a JSON map from protocol to enabled flag into protocolEnabled, where decoded keys
 * overwrite and missing keys keep their old value.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import xyz.belrovia.app.domain.model.Protocol

class ProtocolEnabledCollector(
    private val model: HomeViewModel
) : FlowCollector<String> {

    override suspend fun emit(json: String) {
        if (json.isBlank()) return

        try {
            val decoded = model.configCodec.decodeFromString<Map<Protocol, Boolean>>(json)

            // A decode failure is swallowed, so the previous map stays in place.
            model.protocolEnabled.value = model.protocolEnabled.value.toMutableMap().apply { putAll(decoded) }
        } catch (e: Exception) {
        }
    }
}
