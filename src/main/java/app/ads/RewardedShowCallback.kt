/*
 * Ends a rewarded ad's full-screen run for AdManager: showing sets the shared flag. Dismissal or a
 * failed show clears it, stamps the close time and preloads the next rewarded-type ad through
 * loadRewardedAd before calling dismissCallback.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedShowCallback(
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
