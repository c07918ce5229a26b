/*
 * Stores rewarded load results in AdManager: success caches the ad, stamps its load time and
 * resets failures, while failure counts and stamps it for isRetryBlocked.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(
    val context: Context
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        AdManager.rewardedAd = ad
        AdManager.rewardedLoadedTime = System.currentTimeMillis()
        AdManager.rewardedLoading = false
        AdManager.rewardedFailCount = 0
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdManager.rewardedAd = null
        AdManager.rewardedLoading = false
        AdManager.rewardedFailCount += 1
        AdManager.rewardedFailTime = System.currentTimeMillis()
        // A failed rewarded load falls back to preloading a rewarded interstitial unless one is
        // already cached, so a reward can still be offered.
        if (AdManager.isRewardedInterstitialEnabled() && !AdManager.isRewardedInterstitialReady()) {
            AdManager.loadRewardedInterstitialAd(context, false)
        }
    }
}
