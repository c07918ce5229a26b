/*
 * Only when the pending flag is set, clears the view model's pending state and then refreshes
 * device credit; otherwise does nothing.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class PendingResetCoroutine(
    private val viewModel: HomeViewModel,
    private val pendingState: MutableState<Boolean>,
) {
    suspend fun run() {
        if (pendingState.value) {
            viewModel.resetPendingState()
            viewModel.refreshDeviceCredit(false)
        }
    }
}
