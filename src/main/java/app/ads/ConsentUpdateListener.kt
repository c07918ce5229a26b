/*
 * Receives the result of a consent info update. On failure it falls back to the consent state
 * already stored. On success it shows the consent form if one is required, and blocks full-screen
 * ads until ConsentFormDismissListener releases them. Every path ends in onDone, called either
 * here or by the dismiss listener.
 */
package app.ads

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import xyz.belrovia.app.MainActivity

class ConsentUpdateListener(
    private val activity: MainActivity,
    private val consentInfo: ConsentInformation,
    private val onDone: () -> Unit
) : ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * This secondary constructor takes the same arguments with consentInfo first.
     */
    constructor(consentInfo: ConsentInformation, activity: MainActivity, onDone: () -> Unit) :
        this(activity, consentInfo, onDone)

    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        // Release fullScreenBlocked if the consent info update fails
        AdManager.fullScreenBlocked = false
        val canRequestAds = consentInfo.canRequestAds()
        AdManager.setCanRequestAdsState(canRequestAds)
        if (canRequestAds) {
            AdManager.initialize(activity.applicationContext)
        }
        onDone()
    }

    /**
     * A finishing or destroyed activity cannot host the form, so the form is skipped, ads start if
     * consent already allows them, and the flow completes at once.
     */
    override fun onConsentInfoUpdateSuccess() {
        // Check lifecycle before showing the consent form
        if (activity.isFinishing || activity.isDestroyed) {
            if (consentInfo.canRequestAds()) AdManager.initialize(activity.applicationContext)
            onDone()
            return
        }
        // Lock ad loading while consent form is presented
        AdManager.fullScreenBlocked = true
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener(consentInfo, activity, onDone))
    }
}
