package app.filter2

import android.app.Activity
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.system.exitProcess

/**
 * Emits one clickable item that closes the dialog, finishes the task and ends the process.
 */
@Composable
fun ActivityActionContent(activity: Activity?, onDismiss: () -> Unit) {
    // The comparison is by identity. Only a new Activity rebuilds the action; a new onDismiss
    // alone does not.
    val onClick = remember(activity) {
        {
            onDismiss()
            activity?.finishAndRemoveTask()
            exitProcess(0)
        }
    }
    TextButton(onClick = onClick, content = ExitDialogs.fullExitButton)
}
