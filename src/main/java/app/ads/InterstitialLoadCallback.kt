/*
 * Stores interstitial load results in AdManager's shared fields. Success caches the ad, stamps the
 * time that canShowInterstitial's one-hour limit measures from, and resets failures so backoff
 * restarts at 15 s. Failure records the count and time that isRetryBlocked backs off on.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        AdManager.interstitialAd = ad
        AdManager.interstitialLoadedTime = System.currentTimeMillis()
        AdManager.interstitialLoading = false
        AdManager.interstitialFailCount = 0
    }

    /**
     * Clearing interstitialLoading is what allows loadInterstitial to retry once backoff
     * expires.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdManager.interstitialAd = null
        AdManager.interstitialLoading = false
        AdManager.interstitialFailCount += 1
        AdManager.interstitialFailTime = System.currentTimeMillis()
    }
}
