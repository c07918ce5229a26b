/*
 * Renders ProAccessCenter for the subscription sheet, passing the current value of each
 * MutableState and wiring its callbacks to the view model and the premium dialog flag. Because the
 * values are read during composition, a change to any of these states recomposes the sheet.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.toast.ToastManager
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.BestPerformanceServer
import xyz.belrovia.app.ui.screens.home.HomeViewModel

@Composable
fun ImportOptionSheetContent(
    subscriptionSheetVisible: Boolean,
    viewModel: HomeViewModel,
    subscriptionUsedBytes: MutableState<Long>,
    subscriptionTotalBytes: MutableState<Long>,
    subscriptionProvider: MutableState<String>,
    subscriptionName: MutableState<String>,
    isDataUnlimited: MutableState<Boolean>,
    premiumDialogVisible: MutableState<Boolean>
) {
    // Arguments are positional: the first lambda launches HomeViewModelCoroutine(viewModel, true,
    // null) in viewModelScope, the second forwards credentials and the result callback to login,
    // the third selects BestPerformanceServer, and the last only sets premiumDialogVisible to
    // true.
    ProAccessCenter(
        subscriptionSheetVisible,
        subscriptionUsedBytes.value,
        subscriptionTotalBytes.value,
        subscriptionProvider.value,
        subscriptionName.value,
        isDataUnlimited.value,
        { viewModel.viewModelScope.launch(block = HomeViewModelCoroutine(viewModel, true, null)) },
        { username, password, onResult -> viewModel.login(username, password, onResult) },
        { viewModel.selectServer(BestPerformanceServer) },
        { premiumDialogVisible.value = true }
    )
}
