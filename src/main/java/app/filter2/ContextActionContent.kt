package app.filter2

import android.app.ActivityManager
import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Emits one clickable item that closes the dialog and clears all app data (the system also stops
 * the app).
 */
@Composable
fun ContextActionContent(context: Context, onDismiss: () -> Unit) {
    // Rebuilt only when the context instance changes; a new onDismiss alone keeps the old action.
    val onClick = remember(context) {
        {
            onDismiss()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            Unit
        }
    }
    TextButton(onClick = onClick, content = ExitDialogs.confirmClearButton)
}

@Composable
fun DismissActionContent(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss, content = ExitDialogs.cancelButton)
}
