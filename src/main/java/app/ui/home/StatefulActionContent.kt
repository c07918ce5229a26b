package app.ui.home

import androidx.compose.ui.platform.ClipboardManager

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Icon button whose click action is remembered for the given handler and text.
 */
@Composable
fun StatefulActionContent(
    type: ClipboardManager?,
    message: String?
) {
    // Recreated only when type or message changes; the second argument is always 0.
    val source = remember(type, message) {
        UpdateStateAction(type, 0, message)
    }
    
    IconButton(
        onClick = source,
        content = SummaryRow.messagePreview
    )
}
