/*
 * Suspending block that sets the view model's VIP-refresh flag and calls loadVipInfo(true). It
 * then either switches to the main dispatcher to run VipInfoUpdatedCoroutine, which shows a toast
 * and then calls onComplete, or calls onComplete directly.
 */
package app.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class RefreshVipInfoCoroutine(
    val viewModel: HomeViewModel,
    val showToast: Boolean,
    val onComplete: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setRefreshingVip(true)
        viewModel.loadVipInfo(true)
        if (showToast) {
            // The toast and the callback have to run on the main thread.
            withContext(Dispatchers.Main, VipInfoUpdatedCoroutine(viewModel, onComplete))
        } else {
            // Without a toast, onComplete runs on whatever dispatcher this block was started on.
            onComplete?.invoke()
        }
    }
}
