/*
 * Ends a rewarded interstitial's full-screen run the same way on dismissal or a failed show.
 * AdManager's showing flag is cleared and the close time stamped, loadRewardedAd picks which
 * rewarded format to preload, then dismissCallback runs.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedInterstitialShowCallback(
    val context: Context,
    val dismissCallback: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        AdManager.fullScreenShowing = true
    }

    override fun onAdDismissedFullScreenContent() {
        AdManager.onFullScreenAdClosed()
        AdManager.loadRewardedAd(context, false)
        dismissCallback.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        AdManager.onFullScreenAdClosed()
        AdManager.loadRewardedAd(context, false)
        dismissCallback.invoke()
    }
}
