/*
 * Waits up to 15 seconds for a rewarded ad, then either shows it or toasts a failure. Polling
 * stops early once an ad is ready or loading is switched off.
 */
package app.ui.home

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.ads.AdManager
import app.toast.ToastManager
import kotlinx.coroutines.delay

internal class VipAdWaitCoroutine(
    private val activity: Activity,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val premiumState: MutableState<Boolean>,
    private val onFinished: () -> Unit,
) {
    suspend fun run() {
        var hasAd = false
        // Poll for a ready ad for up to 15 seconds while loading is still shown
        val deadline = System.currentTimeMillis() + 15_000L
        // Checking every 500 ms gives about 30 checks before the deadline.
        while (System.currentTimeMillis() < deadline && loadingState.value) {
            if (AdManager.isRewardedInterstitialReady() || AdManager.isRewardedReady()) {
                hasAd = true
                break
            }
            delay(500)
        }
        // If loading was turned off elsewhere while waiting, the wait counts as abandoned, with no
        // ad and no toast.
        if (!loadingState.value) {
            return
        }
        loadingState.value = false
        if (hasAd) {
            premiumState.value = true
            AdManager.showRewardedAd(
                activity = activity,
                onReward = ToastOrCallbackLambda(1, onFinished),
                onDismissed = SetFlagAction2(0, premiumState) as () -> Unit,
            )
            return
        }
        // Reached only when the deadline passed with loading still on and no ad ready.
        ToastManager.show(context, "Ad couldn't load", true)
    }
}
