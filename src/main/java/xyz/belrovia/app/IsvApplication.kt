/*
 * Sets up process-wide services when the app process starts, and keeps state that the rest of the
 * app reads. onCreate starts the injected notification and reconnection services, initializes the
 * V2Ray core, registers the EdDSA provider and schedules the cloud config sync, each in its own
 * try so that one failure does not stop the rest. Two IO coroutines then feed the subscription
 * plan into AdManager's premium flag and the theme preference into ThemeManager. A lifecycle
 * callback tracks the visible non-ad activity in currentActivity and shows an app-open ad when the
 * app comes back after at least ten seconds away, but only while adsEnabled is set.
 */
package xyz.belrovia.app

import app.logging.AppLogTree
import app.logging.VpnReconnectionManager

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

import dagger.hilt.android.HiltAndroidApp

import dev.belrovia.lib.v2raycore.V2rayController

import java.security.Security

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import net.i2p.crypto.eddsa.EdDSASecurityProvider

import app.vpn.runnable.VpnNotifications

import app.data.preferences.UserPreferencesManager

import timber.log.Timber

import javax.inject.Inject

import app.ads.AdManager

import ui.ThemeManager

import xyz.belrovia.app.util.ISVCrypto
import xyz.belrovia.app.worker.CloudConfigSyncWorker

@HiltAndroidApp
class IsvApplication : Hilt_IsvApplication() {

    @Inject lateinit var notificationManager: VpnNotifications
    @Inject lateinit var reconnectionManager: VpnReconnectionManager
    @Inject lateinit var userPreferencesManager: UserPreferencesManager

    companion object {
        /**
         * Assigned as the first statement of onCreate, so it is null before the process's
         * Application has started.
         */
        @JvmField var instance: IsvApplication? = null
        @Volatile @JvmField
        var currentActivity: Activity? = null
        /**
         * Read both by the lifecycle callback below and by MainActivity.onResume.
         */
        @Volatile @JvmField
        var adsEnabled: Boolean = false
    }

    override fun onCreate() {
        instance = this
        // Hilt injects the @Inject fields inside super.onCreate, so the injected managers are used
        // only after this call.
        super.onCreate()
        try { notificationManager.createNotificationChannel() } catch (e: Exception) {}
        try { reconnectionManager.startMonitoring() } catch (e: Exception) {}
        Timber.plant(AppLogTree)

        // configureFdsanErrorLevel is called only on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ISVCrypto.configureFdsanErrorLevel()
            } catch (e: Throwable) {
                // Ignore any failure so that startup goes on
            }
        }
        
        try {
            V2rayController.init(this, R.drawable.ic_notification, "ISVVPN")
        } catch (e: Exception) {}

        // Add EdDSA provider for Ed25519 signatures
        try {
            Security.addProvider(EdDSASecurityProvider())
        } catch (e: Exception) {}

        // Start the cloud configuration sync
        try {
            CloudConfigSyncWorker.schedule(this)
        } catch (e: Exception) {}

        // Pass the subscription status on to the ad manager
        try {
            // combine recomputes the flag whenever either the plan or the expiry emits, and
            // collectLatest drops stale work. For example, plan "pro" with expiry 0 gives premium,
            // while an expiry in the past gives not premium.
            CoroutineScope(Dispatchers.IO).launch {
                combine(
                    userPreferencesManager.subscriptionPlan,
                    userPreferencesManager.subscriptionExpiry
                ) { plan, expiry ->
                    val isPro = plan.equals("PRO", ignoreCase = true) || plan.equals("PRO", ignoreCase = true)
                    // An expiry of 0 counts as a plan that never ends.
                    isPro && (expiry == 0L || expiry > System.currentTimeMillis())
                }.collectLatest { isPro ->
                    AdManager.setPremium(isPro)
                }
            }
        } catch (e: Exception) {}

        // Apply the theme whenever it changes
        try {
            CoroutineScope(Dispatchers.IO).launch {
                userPreferencesManager.theme.collectLatest { theme ->
                    ThemeManager.applyTheme(this@IsvApplication, theme)
                }
            }
        } catch (e: Exception) {}

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Counts started activities, so 0 means the app is in the background.
            private var startedCount = 0
            // Remembers whether the last stop was a configuration change, so that a rotation's
            // stop and start is not treated as leaving the app.
            private var changingConfigurations = false
            // 0 means no background time is recorded, which is the case on first launch.
            private var lastBackgroundTime = 0L

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                // The ad SDK's own activity is skipped, so currentActivity stays on an app screen
                // and the ad's start does not start another ad.
                val isAd = activity.javaClass.name == "com.google.android.gms.ads.AdActivity"
                if (!isAd) {
                    currentActivity = activity
                }
                
                // Post-increment: the test sees the count before this start, so it passes only on
                // the first start after all activities stopped.
                if (startedCount++ == 0) {
                    if (!changingConfigurations && !isAd) {
                        val currentTime = System.currentTimeMillis()
                        // If the app was stopped at t and started at t+12000, timeAway is 12000,
                        // which is at least 10000, so an ad is considered. On first launch
                        // timeAway is 0 and no ad is shown.
                        val timeAway = if (lastBackgroundTime > 0L) currentTime - lastBackgroundTime else 0L
                        // Reset so that only one return is measured per background period.
                        lastBackgroundTime = 0L
                        if (adsEnabled && timeAway >= 10_000L) {
                            if (AdManager.canShowAppOpenAd(true, activity)) {
                                AdManager.showAppOpenAd(activity) {}
                            }
                        }
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity.javaClass.name != "com.google.android.gms.ads.AdActivity") {
                    currentActivity = activity
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // Records whether this stop was a configuration change for the next
                // onActivityStarted.
                changingConfigurations = activity.isChangingConfigurations
                // Clamped so the count never goes below 0.
                startedCount = maxOf(0, startedCount - 1)
                if (startedCount == 0) {
                    if (!changingConfigurations) {
                        lastBackgroundTime = System.currentTimeMillis()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Cleared so the companion does not keep holding a destroyed activity.
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }
        })
    }
}
