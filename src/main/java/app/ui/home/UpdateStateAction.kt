package app.ui.home

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/** Copies [text] to the clipboard (kind 0, the only kind used). */
class UpdateStateAction(val clipboard: ClipboardManager?, val kind: Int, val text: String?) : () -> Unit {
    override fun invoke() {
        text?.let { clipboard?.setText(AnnotatedString(it)) }
    }
}
