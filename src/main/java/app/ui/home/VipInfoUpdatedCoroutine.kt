/*
 * Suspending block that shows a "VIP info updated" toast through the view model's context and then
 * calls onComplete if one was given.
 */
package app.ui.home

import app.toast.ToastManager
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class VipInfoUpdatedCoroutine(
    val viewModel: HomeViewModel,
    val onComplete: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ToastManager.show(viewModel.context, "VIP info updated")
        onComplete?.invoke()
    }
}
