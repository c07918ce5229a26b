/*
 * Shows msg as a toast through ToastManager; the isError flag is unused.
 */
package app.ui.home

import android.content.Context
import app.toast.ToastManager

class ToastLogger(val context: Context) : (Boolean, String) -> Unit {
    override fun invoke(isError: Boolean, msg: String) {
        ToastManager.show(context, msg)
    }
}
