/*
 * Stores an edited config for the selected protocol, persists all configs and chooses the next
 * sheet.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ProtocolConfigUpdater(
    private val viewModel: HomeViewModel,
    private val protocolState: MutableState<Protocol>,
    private val showProtocolPicker: MutableState<Boolean>,
    private val sheetMode: MutableState<HomeSection>,
) : Function1<ProtocolConfig, Unit> {
    override fun invoke(config: ProtocolConfig) {
        val protocol = protocolState.value
        // A fresh copy is assigned back, so holders of the old map see a new value rather than an
        // in-place change.
        val updated = viewModel.protocolConfigs.value.toMutableMap()
        updated[protocol] = config
        viewModel.protocolConfigs.value = updated
        viewModel.saveProtocolConfigsToPreferences()
        // The picker flag must be read before it is cleared: open picker leads to NONE, closed
        // leads to PROTOCOL.
        sheetMode.value = if (showProtocolPicker.value) HomeSection.NONE else HomeSection.PROTOCOL
        showProtocolPicker.value = false
    }
}
