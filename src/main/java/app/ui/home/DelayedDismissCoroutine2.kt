package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class DelayedDismissCoroutine2(
    val sheetState: SheetState,
    val onDismiss: () -> Unit
) {
    suspend fun dismiss() {
        // onDismiss runs only after hide() returns; if hide() throws, onDismiss is skipped.
        sheetState.hide()
        onDismiss()
    }
}
