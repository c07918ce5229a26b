package app.ui.home

class DelayedDismissCoroutine2(
    val sheetState: V.T3_2,
    val onDismiss: () -> Unit
) {
    suspend fun dismiss() {
        // onDismiss runs only after b() returns; if b() throws, onDismiss is skipped.
        sheetState.b()
        onDismiss()
    }
}
