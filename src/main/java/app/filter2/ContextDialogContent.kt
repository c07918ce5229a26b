package app.filter2

import android.content.Context
import android.content.Intent
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ContextDialogContent(context: Context, onDismiss: () -> Unit) {
    // Rebuilt only when context changes; onDismiss is captured once and later arguments are
    // ignored. Closes the dialog, then sends the user to the home screen instead of finishing the
    // activity.
    val onClick = remember(context) {
        {
            onDismiss()
            context.startActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
    TextButton(onClick = onClick, content = ExitDialogs.homeOnlyButton)
}
