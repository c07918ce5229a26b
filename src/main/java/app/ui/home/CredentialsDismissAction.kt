package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cancel of the credentials sheet: stops loading, turns the custom credentials off, hides the
 * sheet, then dismisses.
 */
@OptIn(ExperimentalMaterial3Api::class)
class CredentialsDismissAction(
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        loading.value = false
        enabled.value = false
        scope.launch(block = CredentialsSaveAction(sheetState, onDismiss))
    }
}
