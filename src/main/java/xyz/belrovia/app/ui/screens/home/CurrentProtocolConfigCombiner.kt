/*
 * Returns the stored config for the selected protocol, falling back to that protocol's default
 * config when the map has no entry for it.
 */
package xyz.belrovia.app.ui.screens.home

import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.defaultConfig

internal class CurrentProtocolConfigCombiner {
    operator fun invoke(
        selectedProtocol: Protocol,
        protocolConfigs: Map<Protocol, ProtocolConfig>,
    ): ProtocolConfig = protocolConfigs.get(selectedProtocol) ?: selectedProtocol.defaultConfig()
}
