package app.ui.home

import android.content.Context
import app.toast.ToastManager

/**
 * A rewarded ad's reward callback: kind 1 runs the reward action it holds; kind 0 holds a Context
 * and shows the reward's text as a toast.
 */
class ToastOrCallbackLambda(val kind: Int, val payload: Any) : (Int, String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(amount: Int, type: String) {
        if (kind == 1) (payload as () -> Unit)() else ToastManager.show(payload as Context, type)
    }
}
