package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.toast.ToastManager

/**
 * Result of a clear (success, message): keeps the outcome and the error, and shows the message.
 */
class ClearResultHandler(
    private val context: Context,
    private val error: MutableState<String?>,
    private val status: MutableState<Boolean?>,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        status.value = success
        error.value = if (success) null else message
        ToastManager.show(context, message, !success)
    }
}
