/*
 * Suspend call that closes a bottom sheet, then reports the chosen protocol.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import xyz.belrovia.app.domain.model.Protocol

// Coroutine that awaits sheet close then fires the callback
@OptIn(ExperimentalMaterial3Api::class)
class ProtocolSelectionSuspend(
    private val sheetState: SheetState,
    private val onProtocolSelected: (Protocol) -> Unit,
    private val protocol: Protocol
) {
    suspend operator fun invoke() {
        // hide suspends until the sheet is closed, so the callback runs after it. If the coroutine
        // is cancelled first, the callback is skipped.
        sheetState.hide()
        onProtocolSelected(protocol)
    }
}
