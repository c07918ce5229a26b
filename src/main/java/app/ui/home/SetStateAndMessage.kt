package app.ui.home

import android.content.Context
import app.toast.ToastManager

class SetStateAndMessage(
    val context: Context,
    val enabledState: Y.l0_2<Boolean>,
    val messageState: Y.l0_2<String>
) : (Any, Any) -> Unit {
    /**
     * enabledState is written before text is cast, so a non-String text leaves only enabledState
     * updated.
     */
    override fun invoke(enabledValue: Any, text: Any) {
        enabledState.value = (enabledValue as Boolean)
        messageState.value = (text as String)
        ToastManager.show(context, text)
    }
}
