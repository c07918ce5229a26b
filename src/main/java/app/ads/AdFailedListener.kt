/*
 * Records a failed ad load in AdManager's native failure count and failure time, then passes the
 * error to the supplied callback.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdFailedListener(private val onFailure: (LoadAdError?) -> Unit) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdManager.nativeLoadFailures++
        AdManager.nativeFailTime = System.currentTimeMillis()
        onFailure(loadAdError)
    }
}
