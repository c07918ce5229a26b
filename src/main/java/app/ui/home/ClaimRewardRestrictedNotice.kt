package app.ui.home

import app.toast.ToastManager
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Shown instead of a reward while the device is restricted.
 */
class ClaimRewardRestrictedNotice(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastManager.show(viewModel.context, "Device restricted by administrator. VIP servers are unavailable.", isError = true)
    }
}
