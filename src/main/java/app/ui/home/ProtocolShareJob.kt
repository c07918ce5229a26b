package app.ui.home

import app.ui.sheet.ProtocolSheetController

suspend fun protocolShareJob(state: ProtocolSheetController, onDone: () -> Unit) {
    // onDone runs only after hide() returns.
    state.hide()
    onDone()
}
