/*
 * Hides the sheet, suspending until that finishes, then runs the callback.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun protocolShareJob(state: SheetState, onDone: () -> Unit) {
    state.hide()
    onDone()
}
