/*
 * Suspend action that hides a bottom sheet and only then runs the dismiss callback.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class CredentialsSaveAction(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // hide() suspends until the sheet animation ends. If the coroutine is cancelled during it,
        // onDismiss does not run.
        sheetState.hide()
        onDismiss()
    }
}
