/*
 * Checks AdManager's consent gate, per-format failure counters, retry back-off, full-screen
 * spacing and premium switch on Robolectric's main looper, which runs posted work only when a test
 * calls idle(). AdManager is a process-wide object, so the @Before step rebuilds the phone's side
 * and resets AdManager's fields. Every test that wants ads calls consent() before splashLoad().
 * splashLoad() runs the splash's load path and returns how often the splash ended, which the tests
 * expect to be exactly 1.
 */
package app.ads

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** AdManager's own rules, over the ad and consent stand-ins (which never fill; consent is not required). */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Runs the main-looper tasks that are due now, and load and consent callbacks land only
     * through this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun phone() {
        // The phone's part: an app id in the manifest meta-data and a network with internet.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-0000000000000000~1") }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // AdManager is a process-wide object: back to a fresh start.
        AdManager.run {
            // Setting ads disabled and back leaves the flag false, and clearing both init flags
            // makes isInitialized() start false in every test.
            setAdsDisabled(true); setAdsDisabled(false); initialized = false; initializing = false
            // The tests assert exact counts, so each format's counter starts at zero.
            appOpenFailCount = 0; interstitialFailCount = 0; rewardedFailCount = 0; rewardedInterstitialFailCount = 0
            // A zero last-show time keeps the full-screen gap out of force until a test closes an
            // ad.
            lastFullScreenShownTime = 0L
        }
        idle()
    }

    /**
     * Asks for consent info with default parameters and empty callbacks, then drains the looper so
     * the answer is in before the test goes on.
     */
    private fun consent() {
        UserMessagingPlatform.getConsentInformation(app)
            .requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {}, {})
        idle()
    }

    /** The splash's path: load an app-open ad, end the splash once. */
    private fun splashLoad(): Int {
        var ended = 0
        val finished = AtomicBoolean(false)
        // The timeout and the listener both end the splash through onDone, and the shared finished
        // flag is what holds ended at 1.
        val onDone = AdDismissHandler(finished) { ended++ }
        val timeout = Runnable { onDone() }
        // The 2.5 s timeout is the fallback end if no load callback comes, and AdLoadListener gets
        // it too.
        AdManager.handler.postDelayed(timeout, 2500L)
        AdManager.loadAd(app, AdLoadListener(timeout, finished, activity, onDone))
        idle()
        return ended
    }

    @Test
    fun noAdsWithoutConsent() {
        assertEquals(1, splashLoad())
        assertFalse(AdManager.isInitialized())
        // Without consent the splash still ends, but nothing was initialized or requested, so no
        // failure is counted.
        assertEquals(0, AdManager.appOpenFailCount)
        consent()
        assertTrue(AdManager.canRequestAds2(app))
    }

    @Test
    fun aLoadThroughTheStandInEndsInNoFill() {
        consent()
        assertEquals(1, splashLoad())
        assertTrue(AdManager.isInitialized() && AdManager.consentChecked)
        assertFalse(AdManager.hasLoadedAd() || AdManager.canShowInterstitial() || AdManager.isRewardedReady())
        // One splash load gives one failed load per format, in the order app-open, interstitial,
        // rewarded, rewarded interstitial.
        assertEquals(listOf(1, 1, 1, 1), AdManager.run {
            listOf(appOpenFailCount, interstitialFailCount, rewardedFailCount, rewardedInterstitialFailCount)
        })
    }

    @Test
    fun backOffAndSpacing() {
        consent()
        splashLoad()
        // After a failure the next request waits 15 s, then 30 s, then 60 s at most.
        val requested = AdManager.appOpenRequestTime
        assertEquals(1, splashLoad())
        // Within the back-off window a second splash load sends no request, so the request time
        // stays the same while the splash still ends once.
        assertEquals(requested, AdManager.appOpenRequestTime)
        val now = System.currentTimeMillis()
        assertTrue(AdManager.isRetryBlocked(1, now - 14_000, 0, false))
        // Exactly 15 000 ms after one failure is no longer blocked, so the bound of the wait is
        // inclusive.
        assertFalse(AdManager.isRetryBlocked(1, now - 15_000, 0, false))
        assertTrue(AdManager.isRetryBlocked(2, now - 29_000, 0, false))
        assertFalse(AdManager.isRetryBlocked(9, now - 60_000, 0, false))
        // A bypassing (rewarded) request only keeps 5 s from the last request.
        assertTrue(AdManager.isRetryBlocked(9, now, now - 4_000, true))
        assertFalse(AdManager.isRetryBlocked(9, now, now - 5_000, true))
        // Full-screen ads keep 30 s apart; rewarded ads skip the gap.
        assertTrue(AdManager.canShowAd(activity))
        AdManager.onFullScreenAdClosed()
        assertFalse(AdManager.canShowAd(true, activity))
        assertTrue(AdManager.canShowAd(false, activity))
    }

    @Test
    fun premiumHidesAds() {
        consent()
        splashLoad()
        AdManager.setPremium(true)
        assertTrue(AdManager.isPremium && AppState.adsRemoved.value)
        assertFalse(AdManager.canShowAd(false, activity) || AdManager.isRewardedEnabled() || AdManager.isInterstitialEnabled())
        AdManager.appOpenFailCount = 0
        assertEquals(1, splashLoad())
        // A premium user's splash ends without an app-open request, so the counter reset just
        // above stays at 0.
        assertEquals(0, AdManager.appOpenFailCount)
        AdManager.setPremium(false)
        assertTrue(AdManager.canShowAd(false, activity))
    }
}
