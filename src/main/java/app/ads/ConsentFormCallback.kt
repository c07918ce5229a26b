/*
 * Handles dismissal of the consent form. It lifts the full-screen block, recomputes whether ads
 * may be requested, initializes AdManager if that is allowed and not yet done, then runs the
 * optional callback.
 */
package app.ads

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormCallback(
    private val activity: Activity,
    private val onDone: (() -> Unit)?
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        // Release fullScreenBlocked after consent form
        AdManager.fullScreenBlocked = false
        AdManager.setCanRequestAdsState(AdManager.canRequestAds2(activity.applicationContext))
        if (AdManager.canRequestAdsState.value && !AdManager.initialized) {
            AdManager.initialize(activity.applicationContext)
        }
        onDone?.invoke()
    }
}
