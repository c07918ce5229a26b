/*
 * Turns a two-argument callback into showing the message as a toast, ignoring the cached flag.
 */
package app.ui.home

import android.content.Context
import app.toast.ToastManager

private class ToastMessage(
    private val context: Context
) : (Boolean, String) -> Unit {
    override fun invoke(cached: Boolean, message: String) {
        ToastManager.show(context, message)
    }
}
