package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.getBestPerformanceServer
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Reading each state's value here makes this sheet recompose whenever any of them changes.
 */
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
    ProAccessCenter(
        visible = subscriptionSheetVisible,
        usedBytes = subscriptionUsedBytes.value,
        totalBytes = subscriptionTotalBytes.value,
        provider = subscriptionProvider.value,
        planName = subscriptionName.value,
        isUnlimited = isDataUnlimited.value,
        onAutomaticUpdateClick = { viewModel.setAutomatic() },
        onAutomaticUpdateDismiss = { first, second, third -> viewModel.dismissPrompt(first, second, third) },
        onBestServerClick = { viewModel.selectServer(getBestPerformanceServer()) },
        onConnectPremiumClick = { premiumDialogVisible.value = true }
    )
}
