package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Passes the current values of these states on. Reading .value here recomposes this when any of
 * them changes.
 */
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
    VipScreens.showVipAccessCenter(
        announcementTitle = announcementTitle.value,
        announcementMessage = announcementMessage.value,
        announcementType = announcementType.value,
        announcementImportance = announcementImportance.value,
        announcementLinkUrl = announcementLinkUrl.value,
        announcementCanDismiss = announcementCanDismiss.value,
        viewModel = viewModel,
        onDismiss = remember(viewModel) {
            AnnouncementDismissAction(viewModel)
        },
        onOpenUrl = remember(viewModel) {
            HomeViewModelCallback(viewModel)
        },
        onContactSupportAnnouncement = remember(viewModel) {
            HomeCallbackDispatcher(viewModel)
        },
        onMarkSeen = remember(viewModel) {
            ServerActionCallback(viewModel)
        },
        onSnooze = remember(viewModel) {
            HomeModelLongAction(viewModel)
        },
        onCanDismissChange = remember {
            DialogStateAction(showAnnouncementDialog)
        }
    )
}
