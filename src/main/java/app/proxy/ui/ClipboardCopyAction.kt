/*
 * Copies a text to the clipboard, then shows a toast such as "Port copied: 8080" built from the
 * label and the text.
 */
package app.proxy.ui

import android.content.Context
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.toast.ToastManager

class ClipboardCopyAction(
    private val clipboardWriter: ClipboardManager,
    private val context: Context,
) : (
    String,
    String,
) -> Unit {
    override fun invoke(text: String, label: String) {
        clipboardWriter.setText(AnnotatedString(text))
        val message = "$label copied: $text"
        ToastManager.show(context, message)
    }
}
