/*
 * Handles a submitted protocol config. It sets the saved flag at once, then launches a coroutine
 * in the given scope that runs ProtocolSaveContinuation.save with the sheet state, callback and
 * config.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.ProtocolConfig

@OptIn(ExperimentalMaterial3Api::class)
class ProtocolConfigUpdateHandler(
    private val scope: CoroutineScope,
    private val savedState: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val onSaved: (ProtocolConfig) -> Unit,
) : (ProtocolConfig) -> Unit {
    override operator fun invoke(config: ProtocolConfig) {
        // Set synchronously before the launch so the UI shows the saving state on the next frame.
        // Nothing here resets it.
        savedState.value = true

        scope.launch {
            ProtocolSaveContinuation(sheetState, onSaved, config).save()
        }
    }
}
