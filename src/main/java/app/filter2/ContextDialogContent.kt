package app.filter2

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.home.MultiPurposeAction

@Composable
fun ContextDialogContent(context: Context, expandedState: MutableState<Boolean>) {
    // Rebuilt only when context changes; expandedState is captured once and later arguments are
    // ignored.
    val onClick = remember(context) { MultiPurposeAction(context, expandedState, 3) }
    TextButton(onClick = onClick, content = ExitDialogs.themedCancelButton)
}
