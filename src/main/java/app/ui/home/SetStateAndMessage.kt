/*
 * Casts its two arguments to Boolean and String, stores them in the two states, then shows the
 * text as a toast; a wrongly typed argument throws ClassCastException.
 */
package app.ui.home

import androidx.compose.runtime.MutableState

import android.content.Context
import app.toast.ToastManager

class SetStateAndMessage(
    val context: Context,
    val enabledState: MutableState<Boolean>,
    val messageState: MutableState<String>
) : (Any, Any) -> Unit {
    override fun invoke(enabledValue: Any, text: Any) {
        enabledState.value = (enabledValue as Boolean)
        messageState.value = (text as String)
        ToastManager.show(context, text)
    }
}
