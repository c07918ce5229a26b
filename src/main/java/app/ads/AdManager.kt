/*
 * Keeps app-wide ad state in one singleton and loads, caches and shows app-open, interstitial,
 * rewarded and rewarded-interstitial ads through the Google Mobile Ads SDK. Each load passes the
 * same gates (ads enabled, consent, network, a usable unit, the isRetryBlocked backoff) and sends
 * a request only once initialized is set. Results land in per-format fields, partly through
 * separate callback classes. Show methods take the cached ad out of its field and set
 * fullScreenShowing, and the show callbacks clear it, stamp lastFullScreenShownTime and preload
 * the next ad.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.ump.UserMessagingPlatform

object AdManager {
    val handler = Handler(Looper.getMainLooper())
    val consentRequestState = mutableStateOf(false)
    val consentFormState = mutableStateOf(false)
    /**
     * Observable copy of the last consent answer. It is updated on the main thread after
     * canRequestAds2 posts, so it can briefly lag that method's return value.
     */
    val canRequestAdsState = mutableStateOf(false)
    // Set once ads have started (SecondaryBackgroundTask); until then MainActivity asks for consent.
    val consentChecked by consentRequestState
    @Volatile var consentAvailable = true // cleared by MainActivity when the consent SDK throws
    /**
     * Any exception from the consent SDK counts as permission. A changed answer is posted to the
     * main thread rather than written here, so callers on any thread get the fresh value at once
     * while canRequestAdsState catches up.
     */
    fun canRequestAds2(context: Context): Boolean {
        val canRequest = runCatching {
            UserMessagingPlatform.getConsentInformation(context.applicationContext).canRequestAds()
        }.getOrDefault(true)
        if (canRequestAdsState.value != canRequest) {
            handler.post {
                setCanRequestAdsState(canRequest)
            }
        }
        return canRequest
    }

    /**
     * Cheap global flags are checked before consent and the activity, and activities that are not
     * LifecycleOwners count as visible. enforceAppVisibility only adds a 30-second gap after the
     * last full-screen close: closed at 100 000 ms and asked at 120 000 ms gives 20 000 < 30 000,
     * so the result is false. Rewarded shows pass false and skip the gap.
     */
    fun canShowAd(
        enforceAppVisibility: Boolean,
        activity: Activity
    ): Boolean {
        if (adsDisabled || !initialized || fullScreenShowing || fullScreenBlocked) return false
        if (!canRequestAds2(activity)) return false
        if (activity.isFinishing || activity.isDestroyed) return false
        val appVisible = if (activity is LifecycleOwner) {
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        } else {
            true
        }
        if (!appVisible) return false

        if (enforceAppVisibility && System.currentTimeMillis() - lastFullScreenShownTime < 30_000L) return false
        return true
    }
    fun canShowAd(activity: Activity) = canShowAd(true, activity)
    fun canShowAppOpenAd(enforceAppVisibility: Boolean, activity: Activity) = canShowAd(enforceAppVisibility, activity)
    fun isAdValid(enforceAppVisibility: Boolean, activity: Activity) = canShowAd(enforceAppVisibility, activity)

    fun buildAdRequest(): AdRequest {
        return AdRequest.Builder()
            .build()
    }
    /**
     * Returns the trimmed production unit if isAdUnitValid accepts it, otherwise an empty string,
     * which every load method treats as a reason to stop before calling the SDK.
     */
    fun chooseAdUnit(productionId: String, testId: String): String {
        return if (isAdUnitValid(productionId)) productionId.trim().toString() else ""
    }

    // Google's sample ad units are never treated as valid
    fun isAdUnitValid(adUnitId: String): Boolean {
        if (adUnitId.isBlank()) return false
        if (adUnitId.equals("empty", ignoreCase = true)) return false
        val value = adUnitId.trim().toString()
        return !value.startsWith("ca-app-pub-3940256099942544", false)
    }


    @Volatile var initialized = false
    fun isInitialized() = initialized
    /**
     * Set just before MobileAds.initialize and cleared if initialization throws; while it is set,
     * further initialize calls return without starting another.
     */
    @Volatile var initializing = false
    @JvmField @Volatile var fullScreenBlocked = false
    @Volatile var adsDisabled = false
        private set
    @Volatile var lastFullScreenShownTime = 0L
    /**
     * loadAd callers waiting for an app-open result; accessed under a lock on the list itself and
     * drained by notifyPendingLoads.
     */
    val pendingLoadCallbacks = ArrayList<(Boolean) -> Unit>()

    /**
     * Copies and clears the list under the lock, then invokes outside it, so each queued callback
     * runs once. A callback that calls loadAd again queues for the next result instead of joining
     * this pass. An empty list returns from inside the lock.
     */
    fun notifyPendingLoads(success: Boolean) {
        val callbacks = synchronized(pendingLoadCallbacks) {
            if (pendingLoadCallbacks.isEmpty()) return
            ArrayList(pendingLoadCallbacks).also { pendingLoadCallbacks.clear() }
        }
        callbacks.forEach { it(success) }
    }

    /**
     * When already initialized, this only refreshes consent state. A missing, blank or "empty"
     * manifest app ID, or one with the prefix isAdUnitValid rejects, returns from runCatching as a
     * success, so onFailure does not fail pending loads; loadAd does that itself because
     * initializing stays false.
     */
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        if (adsDisabled) return
        if (initialized) {
            canRequestAds2(appContext)
            return
        }
        if (initializing) return
        if (!canRequestAds2(appContext)) return

        runCatching {
            val appInfo = appContext.packageManager.getApplicationInfo(
                appContext.packageName,
                PackageManager.GET_META_DATA
            )
            val appId = appInfo.metaData?.getString("com.google.android.gms.ads.APPLICATION_ID")?.trim()
            if (appId.isNullOrBlank() || appId.equals("empty", ignoreCase = true)) {
                return@runCatching
            }
            if (appId.startsWith("ca-app-pub-3940256099942544", false)) {
                return@runCatching
            }

            // Set before the call so loadAd, which checks initializing right after calling
            // initialize, keeps its queued callbacks.
            initializing = true
            MobileAds.initialize(appContext, AdsInitListener(appContext))
        }.onFailure {
            initializing = false
            notifyPendingLoads(false)
        }
    }


    /**
     * hasLoadedAd drops a cached app-open ad that is this old: 14 400 000 ms is four hours.
     */
    private const val APP_OPEN_AD_COOLDOWN = 14_400_000L
    var appOpenAd: AppOpenAd? = null
    var appOpenLoading = false
    var appOpenLoadedTime = 0L
    var appOpenFailCount = 0
    var appOpenFailTime = 0L
    var appOpenRequestTime = 0L

    /**
     * Reports through the optional callback. Rejections and an already cached ad answer it
     * directly; once queued, each exit either fails the queue or returns while initialization or a
     * load is pending. Two callers arriving while appOpenLoading is true both queue, and one
     * onAdLoaded answers both with true.
     */
    fun loadAd(context: Context, callback: ((Boolean) -> Unit)?) {
        val appContext = context.applicationContext
        if (adsDisabled || !isAppOpenEnabled() || !canRequestAds2(appContext)) {
            callback?.invoke(false)
            return
        }
        if (hasLoadedAd()) {
            callback?.invoke(true)
            return
        }

        if (!isNetworkAvailable(appContext)) {
            callback?.invoke(false)
            return
        }

        if (callback != null) {
            synchronized(pendingLoadCallbacks) {
                pendingLoadCallbacks.add(callback)
            }
        }

        if (!initialized) {
            initialize(appContext)
            if (!initializing && !initialized) notifyPendingLoads(false)
            return
        }

        if (appOpenLoading) return
        // bypassBackoff is false here, so only the failure count and failure time gate app-open
        // retries.
        if (isRetryBlocked(appOpenFailCount, appOpenFailTime, appOpenRequestTime, false)) {
            notifyPendingLoads(false)
            return
        }

        val adUnitId = chooseAdUnit("YOUR_APP_OPEN_AD_UNIT_ID", "ca-app-pub-3940256099942544/9257395921")
        if (adUnitId.isEmpty()) {
            notifyPendingLoads(false)
            return
        }

        appOpenLoading = true
        appOpenRequestTime = System.currentTimeMillis()
        AppOpenAd.load(appContext, adUnitId, buildAdRequest(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                appOpenLoadedTime = System.currentTimeMillis()
                appOpenLoading = false
                appOpenFailCount = 0
                notifyPendingLoads(true)
            }

            // A third consecutive failure makes isRetryBlocked wait 60 s from appOpenFailTime; a
            // later success resets the count.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                appOpenAd = null
                appOpenLoading = false
                appOpenFailCount++
                appOpenFailTime = System.currentTimeMillis()
                notifyPendingLoads(false)
            }
        })
    }

    /**
     * When showing is refused or nothing fresh is cached, this starts a background load with no
     * callback and calls onDismissed at once, so the caller need not wait. Otherwise onDismissed
     * comes from the dismiss or failed-show callback.
     */
    fun showAppOpenAd(
        activity: Activity,
        onDismissed: () -> Unit
    ) {
        val appContext = activity.applicationContext
        if (!canShowAd(true, activity) || !hasLoadedAd()) {
            if (!adsDisabled) loadAd(appContext, null)
            onDismissed()
            return
        }
        val ad = appOpenAd
        if (ad == null) {
            onDismissed()
            return
        }
        // Taking the ad out of its field keeps it single-use. Setting fullScreenShowing before
        // show, not only on onAdShowedFullScreenContent, makes canShowAd refuse overlapping shows
        // at once.
        appOpenAd = null
        fullScreenShowing = true
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onFullScreenAdClosed()
                loadAd(appContext, null)
                onDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onFullScreenAdClosed()
                loadAd(appContext, null)
                onDismissed()
            }

            override fun onAdShowedFullScreenContent() {
                fullScreenShowing = true
            }
        }
        ad.setImmersiveMode(false)
        ad.show(activity)
    }
    fun showAd(activity: Activity, onDismissed: () -> Unit) = showAppOpenAd(activity, onDismissed)


    /**
     * canShowInterstitial drops a cached interstitial that is this old: 3 600 000 ms is one hour.
     */
    private const val INTERSTITIAL_AD_COOLDOWN = 3_600_000L
    var interstitialAd: InterstitialAd? = null
    var interstitialLoading = false
    var interstitialLoadedTime = 0L
    var interstitialFailCount = 0
    var interstitialFailTime = 0L
    var interstitialRequestTime = 0L

    /**
     * One flag for all full-screen formats, so any ad on screen blocks the others through
     * canShowAd. isShowingAd and isInterstitialShowing are delegated views of this same property.
     */
    @Volatile var fullScreenShowing = false
    val isShowingAd by this::fullScreenShowing
    var isInterstitialShowing by this::fullScreenShowing
    /**
     * Preloads without reporting back: every rejection returns silently, including when a fresh ad
     * is already cached. InterstitialLoadCallback stores the result.
     */
    fun loadInterstitial(context: Context) {
        val appContext = context.applicationContext
        if (!initialized || !isInterstitialEnabled()) return
        if (interstitialLoading || canShowInterstitial()) return
        if (!canRequestAds2(appContext) || !isNetworkAvailable(appContext)) return
        if (isRetryBlocked(interstitialFailCount, interstitialFailTime, interstitialRequestTime, false)) return
        val adUnitId = chooseAdUnit("YOUR_INTERSTITIAL_AD_UNIT_ID", "ca-app-pub-3940256099942544/1033173712")
        if (adUnitId.isEmpty()) return

        interstitialLoading = true
        interstitialRequestTime = System.currentTimeMillis()
        InterstitialAd.load(
            appContext,
            adUnitId,
            buildAdRequest(),
            InterstitialLoadCallback()
        )
    }

    fun onFullScreenAdClosed() {
        fullScreenShowing = false
        lastFullScreenShownTime = System.currentTimeMillis()
    }

    /**
     * No connectivity service, or any exception, counts as online. No active network or no
     * capabilities counts as offline. Otherwise the active network's internet capability decides.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        return runCatching {
            val connectivityManager =
                (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                    ?: return true
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }.getOrDefault(true)
    }

    var nativeAd: NativeAd? = null
    var nativeLoadedTime = 0L
    var nativeLoadFailures = 0
    var nativeFailTime = 0L
    var nativeLoadAttempts = 0
    var nativeRequestTime = 0L
    var rewardedAd: RewardedAd? = null
    var rewardedLoading = false
    var rewardedLoadedTime = 0L
    var rewardedFailCount = 0
    var rewardedFailTime = 0L
    var rewardedRequestTime = 0L
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var rewardedInterstitialLoading = false
    var rewardedInterstitialLoadedTime = 0L
    var rewardedInterstitialFailCount = 0

    var rewardedInterstitialFailTime = 0L
    var rewardedInterstitialRequestTime = 0L

    /**
     * A format counts as enabled only while ads are not disabled and its configured unit passes
     * isAdUnitValid.
     */
    fun isInterstitialEnabled(): Boolean {
        return !adsDisabled &&
            isAdUnitValid("YOUR_INTERSTITIAL_AD_UNIT_ID")
    }

    fun isAppOpenEnabled(): Boolean {
        return !adsDisabled &&
            isAdUnitValid("YOUR_APP_OPEN_AD_UNIT_ID")
    }

    /**
     * Clears an expired ad as a side effect, so the next loadInterstitial fetches a new one.
     * Loaded at 0 ms and checked at 3 600 000 ms, the age is not below the limit, so the ad is
     * dropped; hasLoadedAd and the rewarded checks follow the same rule.
     */
    fun canShowInterstitial(): Boolean {
        val ad = interstitialAd
        if (ad == null) return false
        if (System.currentTimeMillis() - interstitialLoadedTime >= INTERSTITIAL_AD_COOLDOWN) {
            interstitialAd = null
            return false
        }
        return !adsDisabled && isInterstitialEnabled()
    }

    fun hasLoadedAd(): Boolean {
        val ad = appOpenAd
        if (ad == null) return false
        if (System.currentTimeMillis() - appOpenLoadedTime >= APP_OPEN_AD_COOLDOWN) {
            appOpenAd = null
            return false
        }
        return !adsDisabled && isAppOpenEnabled()
    }

    @JvmStatic fun isRewardedEnabled(): Boolean {
        return !adsDisabled &&
            isAdUnitValid("YOUR_REWARDED_AD_UNIT_ID")
    }

    @JvmStatic fun isRewardedInterstitialEnabled(): Boolean {
        return !adsDisabled &&
            isAdUnitValid("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID")
    }

    @JvmStatic fun isRewardedReady(): Boolean {
        val ad = rewardedAd
        if (ad == null) return false
        if (System.currentTimeMillis() - rewardedLoadedTime >= 60 * 60 * 1000) {
            rewardedAd = null
            return false
        }
        return !adsDisabled && isRewardedEnabled()
    }

    @JvmStatic fun isRewardedInterstitialReady(): Boolean {
        val ad = rewardedInterstitialAd
        if (ad == null) return false
        if (System.currentTimeMillis() - rewardedInterstitialLoadedTime >= 60 * 60 * 1000) {
            rewardedInterstitialAd = null
            return false
        }
        return !adsDisabled && isRewardedInterstitialEnabled()
    }

    /**
     * bypassBackoff swaps the failure backoff for a 5-second gap after the last request. The
     * inline callback caches the ad and resets failures on success, and counts and stamps failures
     * otherwise.
     */
    fun loadRewardedInterstitialAd(context: Context, bypassBackoff: Boolean) {
        val appContext = context.applicationContext
        if (adsDisabled || !initialized || !isRewardedInterstitialEnabled()) return
        if (rewardedInterstitialLoading || isRewardedInterstitialReady()) return
        if (!canRequestAds2(appContext) || !isNetworkAvailable(appContext)) return
        if (isRetryBlocked(rewardedInterstitialFailCount, rewardedInterstitialFailTime, rewardedInterstitialRequestTime, bypassBackoff)) return
        val adUnitId = chooseAdUnit("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID", "ca-app-pub-3940256099942544/5354046379")
        if (adUnitId.isEmpty()) return

        rewardedInterstitialLoading = true
        rewardedInterstitialRequestTime = System.currentTimeMillis()
        RewardedInterstitialAd.load(
            appContext,
            adUnitId,
            buildAdRequest(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    rewardedInterstitialAd = ad
                    rewardedInterstitialLoadedTime = System.currentTimeMillis()
                    rewardedInterstitialLoading = false
                    rewardedInterstitialFailCount = 0
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedInterstitialAd = null
                    rewardedInterstitialLoading = false
                    rewardedInterstitialFailCount += 1
                    rewardedInterstitialFailTime = System.currentTimeMillis()
                }
            }
        )
    }

    /**
     * Returns if either rewarded format is already cached. With a rewarded unit configured it
     * loads that, switching to a rewarded interstitial while rewarded loads back off; without one
     * it loads a rewarded interstitial directly. A failed rewarded load also triggers that
     * fallback in RewardedLoadCallback.
     */
    @JvmStatic fun loadRewardedAd(context: Context, bypassBackoff: Boolean) {
        val appContext = context.applicationContext
        if (adsDisabled || !initialized) return
        if (!canRequestAds2(appContext) || isRewardedReady() || isRewardedInterstitialReady()) return

        if (isRewardedEnabled()) {
            val rewardedContext = appContext.applicationContext
            if (adsDisabled) return
            if (!initialized) return
            if (!isRewardedEnabled()) return
            if (rewardedLoading || isRewardedReady()) return
            if (!canRequestAds2(rewardedContext) || !isNetworkAvailable(rewardedContext)) return

            // While rewarded loads are backing off, fall back to a rewarded interstitial
            if (isRetryBlocked(rewardedFailCount, rewardedFailTime, rewardedRequestTime, bypassBackoff)) {
                if (isRewardedInterstitialEnabled() && !isRewardedInterstitialReady()) {
                    loadRewardedInterstitialAd(rewardedContext, bypassBackoff)
                }
                return
            }

            val adUnitId = chooseAdUnit("YOUR_REWARDED_AD_UNIT_ID", "ca-app-pub-3940256099942544/5224354917")
            if (adUnitId.isEmpty()) return

            rewardedLoading = true
            rewardedRequestTime = System.currentTimeMillis()
            RewardedAd.load(
                rewardedContext,
                adUnitId,
                buildAdRequest(),
                RewardedLoadCallback(rewardedContext)
            )
            return
        }

        if (isRewardedInterstitialEnabled()) {
            loadRewardedInterstitialAd(appContext, bypassBackoff)
        }
    }

    /**
     * Prefers a rewarded ad, then a rewarded interstitial, passing the SDK's reward amount and
     * type to onReward, with no 30-second gap. With neither ready it loads with bypassBackoff
     * true, so a retry needs only 5 s since the last request even during backoff. It then calls
     * onDismissed at once without a reward.
     */
    @JvmStatic fun showRewardedAd(
        activity: Activity,
        onReward: (Int, String) -> Unit,
        onDismissed: () -> Unit
    ) {
        if (adsDisabled || fullScreenShowing) {
            onDismissed()
            return
        }
        val rewardedReady = isRewardedReady()
        if (rewardedReady) {
            val appContext = activity.applicationContext
            if (!canShowAd(false, activity) || !isRewardedReady()) {
                if (!adsDisabled) loadRewardedAd(appContext, false)
                onDismissed()
                return
            }
            val ad = rewardedAd
            if (ad == null) {
                onDismissed()
                return
            }
            rewardedAd = null
            fullScreenShowing = true
            ad.fullScreenContentCallback = RewardedShowCallback(appContext, onDismissed)
            ad.setImmersiveMode(false)
            ad.show(activity) { rewardItem ->
                onReward(rewardItem.amount, rewardItem.type)
            }
            return
        }

        if (isRewardedInterstitialReady()) {
            val appContext = activity.applicationContext
            if (!canShowAd(false, activity) || !isRewardedInterstitialReady()) {
                if (!adsDisabled) loadRewardedAd(appContext, false)
                onDismissed()
                return
            }
            val ad = rewardedInterstitialAd
            if (ad == null) {
                onDismissed()
                return
            }
            rewardedInterstitialAd = null
            fullScreenShowing = true
            ad.fullScreenContentCallback =
                RewardedInterstitialShowCallback(appContext, onDismissed)
            ad.setImmersiveMode(false)
            ad.show(activity) { rewardItem ->
                onReward(rewardItem.amount, rewardItem.type)
            }
            return
        }

        val appContext = activity.applicationContext
        loadRewardedAd(appContext, true)
        onDismissed()
    }


    // Exponential backoff after failures (15s, 30s, 60s); a bypassing request only waits 5s after the last request
    fun isRetryBlocked(failCount: Int, failTimeMs: Long, requestTimeMs: Long, bypassBackoff: Boolean): Boolean {
        // coerceIn caps the shift at 2, so any count of 3 or more waits 60 000 ms. With two
        // failures at failTimeMs 10 000, now = 40 000 gives 30 000 < 30 000, which is false, so
        // the retry goes ahead.
        val now = System.currentTimeMillis()
        if (bypassBackoff) {
            if (now - requestTimeMs < 5_000L) return true
            return false
        }
        if (failCount <= 0) return false
        val delay = 15_000L * (1L shl (failCount - 1).coerceIn(0, 2))
        return now - failTimeMs < delay.coerceAtMost(60_000L)
    }

    fun setCanRequestAdsState(canRequest: Boolean) {
        canRequestAdsState.value = canRequest
    }

    /**
     * Disabling drops every cached ad, destroys the native ad and clears loading flags. The
     * readiness checks also test adsDisabled, so an ad delivered later by a load already in flight
     * is still not reported ready. Enabling only clears the flag and reloads nothing.
     */
    fun setAdsDisabled(disabled: Boolean) {
        adsDisabled = disabled
        AppState.adsRemoved.value = disabled
        handler.post {
            if (disabled) {
                fullScreenBlocked = false
            }
        }
        if (disabled) {
            interstitialAd = null
            rewardedAd = null
            rewardedInterstitialAd = null
            appOpenAd = null
            nativeAd?.destroy()
            nativeAd = null
            interstitialLoading = false
            rewardedLoading = false
            rewardedInterstitialLoading = false
            appOpenLoading = false
        }
    }

    // Premium (PRO) users get no ads: the same switch as setAdsDisabled
    val isPremium get() = adsDisabled
    fun setPremium(premium: Boolean) = setAdsDisabled(premium)

    /** The privacy options form (settings); blocks full-screen ads while it is up. */
    fun showPrivacyOptionsForm(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        try {
            // Blocked before the form is requested; if the call throws, the block is lifted, so a
            // form that never appeared does not hold ads back.
            fullScreenBlocked = true
            UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentFormCallback(activity, null))
        } catch (e: Throwable) {
            fullScreenBlocked = false
        }
    }
}
