/*
 * Accepts a loaded native ad and resets AdManager's native failure count. If ads were disabled in
 * the meantime, it destroys the ad and calls onFailure with null instead.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoadListener(
    private val onFailure: (LoadAdError?) -> Unit,
    private val onLoaded: (NativeAd) -> Unit
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        if (AdManager.adsDisabled) {
            ad.destroy()
            onFailure(null)
            return
        }
        AdManager.nativeLoadFailures = 0
        onLoaded(ad)
    }
}
