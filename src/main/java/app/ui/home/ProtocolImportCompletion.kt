/*
 * Finishes a protocol import: the view model applies the config, a toast confirms it, the home
 * section switches to PROTOCOL and the pending import state is cleared, in that order on each
 * call.
 */
package app.ui.home

import xyz.belrovia.app.ui.screens.home.ImportedConfig
import android.content.Context
import androidx.compose.runtime.MutableState
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.HomeViewModel

internal class ProtocolImportCompletion(
    private val viewModel: HomeViewModel,
    private val context: Context,
    private val tabState: MutableState<HomeSection>,
    private val pendingState: MutableState<ImportedConfig?>,
) {
    fun complete(protocol: Protocol, config: ProtocolConfig, booleanValue: Boolean, s: String?) {
        viewModel.applyImportedConfig(protocol, config, booleanValue, s)
        ToastManager.show(context, "Config imported")
        tabState.value = HomeSection.PROTOCOL
        // Clearing the pending config last leaves it set while the earlier steps run.
        pendingState.value = null
    }
}
