/*
 * Combines running state, protocol, enabled map and config into one flag that is false only in one
 * case: running, with a config override, while the protocol is not enabled.
 */
package xyz.belrovia.app.ui.screens.home

import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig

class ProtocolEnabledCombiner(
    private val model: HomeViewModel
) : suspend (Boolean, Protocol, Map<Protocol, Boolean>, ProtocolConfig) -> Boolean {

    override suspend fun invoke(
        isRunning: Boolean,
        protocol: Protocol,
        protocolEnabled: Map<Protocol, Boolean>,
        config: ProtocolConfig
    ): Boolean {
        val isEnabled = protocolEnabled[protocol] ?: false
        val hasOverride = isRunning && model.hasConfigOverride(config)

        // hasOverride already needs isRunning. Example: running, override present, no map entry
        // for the protocol, so isEnabled is false and the result is false.
        val isActuallyRunning = isRunning && hasOverride && !isEnabled

        return !isActuallyRunning
    }
}
