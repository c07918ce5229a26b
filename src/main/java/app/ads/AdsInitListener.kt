/*
 * Runs when the ads SDK reports that initialization is complete. It marks AdManager initialized
 * and queues a SecondaryBackgroundTask on AdManager.handler. It then loads the general,
 * interstitial and rewarded ads, or, when ads are disabled, settles any pending loads with false.
 */
package app.ads

import android.content.Context
import app.tunnel.SecondaryBackgroundTask
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitListener(private val context: Context) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Both flags change before any load call below, so those loads already see initialization
        // as finished.
        AdManager.initialized = true
        AdManager.initializing = false
        AdManager.handler.post(SecondaryBackgroundTask(2, context))
        if (!AdManager.adsDisabled) {
            AdManager.loadAd(context, null)
            AdManager.loadInterstitial(context)
            AdManager.loadRewardedAd(context, false)
        } else {
            AdManager.notifyPendingLoads(false)
        }
    }
}
