package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.toast.ToastManager

/**
 * Result of a pasted import (success, message): keeps the outcome and the error, and shows the
 * message.
 */
class ImportResultHandler(
    private val context: Context,
    private val status: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        status.value = success
        error.value = if (success) null else message
        ToastManager.show(context, message, !success)
    }
}
