/*
 * Acts as a two-argument callback that records which protocol and config to share, then switches
 * the home screen to the share section.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig

internal class ProtocolShareHandler(
    val protocolState: MutableState<Protocol?>,
    val configState: MutableState<ProtocolConfig?>,
    val shareState: MutableState<HomeSection?>
) : Function2<Protocol, ProtocolConfig, Unit> {

    /**
     * Stores the protocol and its config and opens the protocol share section.
     */
    override fun invoke(protocol: Protocol, config: ProtocolConfig) {
        protocolState.value = protocol
        configState.value = config
        // This is set last, so protocol and config are already in place when the section changes.
        shareState.value = HomeSection.PROTOCOL_SHARE
    }
}
