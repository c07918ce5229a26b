package app.ui.home

import app.ui.common.ProtocolSheetController
import xyz.belrovia.app.domain.model.Protocol

// Coroutine that awaits sheet close then fires the callback
class ProtocolSelectionSuspend(
    private val sheetState: ProtocolSheetController,
    private val onProtocolSelected: (Protocol) -> Unit,
    private val protocol: Protocol
) {
    suspend operator fun invoke() {
        // The callback runs only after the sheet has finished closing.
        sheetState.awaitClose()
        onProtocolSelected(protocol)
    }
}
