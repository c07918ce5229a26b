/*
 * Reads the current values of seven MutableState holders and passes them, along with a set of
 * callbacks, to showVipAccessCenter. Because the values are read here, a change to any of those
 * states recomposes this function and calls the target again with fresh values.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

@Composable
fun AnnouncementContent(
    viewModel: HomeViewModel,
    showAnnouncementDialog: androidx.compose.runtime.MutableState<Boolean>,
    announcementTitle: androidx.compose.runtime.MutableState<String>,
    announcementMessage: androidx.compose.runtime.MutableState<Long>,
    announcementType: androidx.compose.runtime.MutableState<Long>,
    announcementImportance: androidx.compose.runtime.MutableState<Int>,
    announcementLinkUrl: androidx.compose.runtime.MutableState<Int?>,
    announcementCanDismiss: androidx.compose.runtime.MutableState<Boolean>
) {
    // Each callback sits in remember keyed on viewModel, so it is rebuilt only when a different
    // view model arrives. The rewards callback launches in viewModelScope, so that work is tied to
    // the view model's lifetime, not to this composition. It ends with Unit so the lambda stays
    // (Int) -> Unit instead of returning the Job.
    showVipAccessCenter(
        userTier = announcementTitle.value,
        totalSeconds = announcementMessage.value,
        restrictedSeconds = announcementType.value,
        unlockedCount = announcementImportance.value,
        expirationDays = announcementLinkUrl.value,
        restricted = announcementCanDismiss.value,
        model = viewModel,
        onRefreshClick = remember(viewModel) {
            AnnouncementDismissAction(viewModel, 1)
        },
        onUpdateTier = remember(viewModel) {
            HomeViewModelCallback(viewModel)
        },
        onUpdateVipExpiration = remember(viewModel) {
            HomeModelLongAction(viewModel, 0)
        },
        onUpdateRewardsToday = remember(viewModel) {
            { count: Int -> viewModel.viewModelScope.launch { UpdateRewardsUnlockedTodayCoroutine(viewModel, count)() }; Unit }
        },
        onRewardClick = remember(viewModel) {
            HomeCallbackDispatcher(0, viewModel)
        },
        onClose = remember {
            // There is no key here, so the action keeps the showAnnouncementDialog holder it first
            // received, even if a later call passes a different one.
            DialogStateAction(4, showAnnouncementDialog)
        }
    )
}
