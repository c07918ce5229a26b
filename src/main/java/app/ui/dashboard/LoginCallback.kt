package app.ui.dashboard

import android.content.Context
import androidx.compose.runtime.MutableState
import app.toast.ToastManager

/**
 * The PRO login form's result: ends the busy state, then closes the form with a toast on success
 * or shows the failure under the fields.
 */
class LoginCallback(
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val formVisible: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : (Boolean, String?) -> Unit {
    override fun invoke(ok: Boolean, message: String?) {
        busy.value = false
        if (ok) {
            formVisible.value = false
            ToastManager.show(context, "PRO Access Activated!")
        } else {
            error.value = message ?: "Authentication failed"
        }
    }
}
