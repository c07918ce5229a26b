/*
 * Tracks one interstitial on screen for AdManager: showing sets the shared fullScreenShowing flag.
 * Dismissal or a failed show both clear it, stamp the close time and preload the next interstitial
 * before calling dismissCallback.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialShowCallback(
    val context: Context,
    val dismissCallback: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        AdManager.fullScreenShowing = true
    }

    override fun onAdDismissedFullScreenContent() {
        AdManager.onFullScreenAdClosed()
        AdManager.loadInterstitial(context)
        dismissCallback.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        AdManager.onFullScreenAdClosed()
        AdManager.loadInterstitial(context)
        dismissCallback.invoke()
    }
}
