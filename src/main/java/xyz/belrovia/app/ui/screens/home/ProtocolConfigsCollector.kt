/*
 * Decodes a JSON map from protocol to ProtocolConfig and merges it into protocolConfigs, where
 * decoded entries replace matching keys and other entries stay.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig

class ProtocolConfigsCollector(
    private val model: HomeViewModel
) : FlowCollector<String> {

    override suspend fun emit(json: String) {
        if (json.isBlank()) return

        try {
            val decoded = model.configCodec.decodeFromString<Map<Protocol, ProtocolConfig>>(json)

            // Blank strings and any decoding exception leave protocolConfigs untouched.
            model.protocolConfigs.value = model.protocolConfigs.value.toMutableMap().apply { putAll(decoded) }
        } catch (e: Exception) {
        }
    }
}
