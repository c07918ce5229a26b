/*
 * Handles consent form dismissal for MainActivity. It clears the full-screen block, stores the
 * consent SDK's canRequestAds result in AdManager, initializes ads when allowed, and always calls
 * onDone.
 */
package app.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import xyz.belrovia.app.MainActivity

class ConsentFormDismissListener(

    private val consentInfo: ConsentInformation,
    private val activity: MainActivity,
    private val onDone: () -> Unit
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        // Release fullScreenBlocked after consent form
        AdManager.fullScreenBlocked = false
        val canRequestAds = consentInfo.canRequestAds()
        AdManager.setCanRequestAdsState(canRequestAds)
        // Unlike ConsentFormCallback, this does not check AdManager.initialized first.
        if (canRequestAds) AdManager.initialize(activity.applicationContext)
        onDone()
    }
}
