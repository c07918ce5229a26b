/*
 * Renders a text button showing ConfigActions.cancelTextButton, whose click runs a
 * CredentialsDismissAction built from the sheet state, scope, loading and enabled flags and the
 * dismiss callback.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CredentialsDialogHost(
    dialogState: SheetState,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    enabled: MutableState<Boolean>,
    onDismiss: () -> Unit,
) {
    // The action is rebuilt only when scope, dialogState or onDismiss change; loading and enabled
    // stay as they were captured at that time.
    val onClick = remember(scope, dialogState, onDismiss) {
        CredentialsDismissAction(dialogState, scope, loading, enabled, onDismiss)
    }
    TextButton(onClick = onClick, content = ConfigActions.cancelTextButton)
}
