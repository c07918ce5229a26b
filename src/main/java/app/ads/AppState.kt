package app.ads

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * What the banner and native ad slots read. Ads are ready once consent allows requesting them;
 * ads removed and subscribed both follow AdManager.setAdsDisabled (setPremium for PRO).
 */
object AppState {
    val adsReady: State<Boolean> get() = AdManager.canRequestAdsState
    val adsRemoved = mutableStateOf(false)
    val isSubscribedFlow: State<Boolean> get() = adsRemoved
    val isSubscribed get() = isSubscribedFlow.value

    fun isAdUnitEnabled(adUnitId: String) = AdManager.isAdUnitValid(adUnitId)

    fun resolveAdUnitId(productionId: String, testId: String) = AdManager.chooseAdUnit(productionId, testId)
}
