package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun CredentialsDialogHost(
    dialogState: V.T3_2,
    scope: W5.c_2,
    loading: MutableState<Boolean>,
    enabled: MutableState<Boolean>,
    onDismiss: () -> Unit,
) {
    // The keys are scope, dialogState and onDismiss. A new loading or enabled state object alone
    // keeps the old action.
    val onClick = remember(scope, dialogState, onDismiss) {
        CredentialsDismissAction(dialogState, scope, loading, enabled, onDismiss)
    }
    V.C_2.c(onClick = onClick, content = ConfigActions.dialogContent)
}
