/*
 * Hosts the Compose UI and runs checks that gate use of the app. onCreate publishes the launch
 * intent in intentState and, only while AdManager.consentChecked is false, requests UMP consent,
 * initializing ads once they may be requested. It then sets the themed splash content. onResume
 * checks for Play in-app updates and for the forced-update flag saved in isv_worker_prefs. The
 * update result comes back through onActivityResult with request code 8099, and declining a forced
 * update closes the task. onResume also starts a foreground cloud config check at most once every
 * two seconds, only while ads are enabled.
 */
package xyz.belrovia.app

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import android.content.Intent
import android.os.Bundle

import theme.AppTheme
import theme.IsvTheme

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import app.ads.AdManager
import app.ads.AppUpdateHelper
import app.ads.ConsentUpdateListener

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import app.data.preferences.UserPreferencesManager

import ui.ThemeManager

import xyz.belrovia.app.worker.CloudConfigSyncWorker

import app.data.servers.ServerRepositoryImpl
import xyz.belrovia.app.worker.CheckUpdatesOnResumeCoroutine

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var preferencesManager: UserPreferencesManager
    @Inject lateinit var sessionManager: ServerRepositoryImpl

    /**
     * Holds an intent waiting to be handled. intentFlow refers to this same flow object, not a
     * copy.
     */
    val intentState = MutableStateFlow<Intent?>(null)
    val intentFlow = intentState

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8099 is the request code passed to startUpdateFlowForResult in onResume.
        if (requestCode == 8099) {
            if (resultCode != RESULT_OK) {
                val prefs = getSharedPreferences("isv_worker_prefs", MODE_PRIVATE)
                val forceUpdate = prefs.getBoolean("force_update", false)
                // Same keys as in onResume. A missing version reads as an empty string.
                val latestVersion = prefs.getString("latest_app_version", "") ?: ""
                // A required update was declined: close the app
                if (forceUpdate && AppUpdateHelper.isNewerVersion(latestVersion)) {
                    // finishAffinity closes this activity and every activity below it in the task.
                    finishAffinity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentState.value = intent

        // Draw edge-to-edge with the default system bar styles
        enableEdgeToEdge()

        // Request Google UMP consent before setting the content
        val onConsentDone: () -> Unit = {}
        if (!AdManager.consentChecked) {
            // finishConsent can be called from either listener or from the catch block;
            // compareAndSet lets onConsentDone run at most once.
            val consentFinished = AtomicBoolean(false)
            val finishConsent: () -> Unit = {
                if (consentFinished.compareAndSet(false, true)) {
                    onConsentDone()
                }
            }
            try {
                val params = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()
                val info = UserMessagingPlatform.getConsentInformation(applicationContext)
                // The two listeners are the success and failure callbacks, and both get
                // finishConsent.
                info.requestConsentInfoUpdate(this,
                    params,
                    ConsentUpdateListener(this, info, finishConsent),
                    ConsentUpdateListener(info, this, finishConsent)
                )
                // Consent is already available: initialize ads right away
                if (info.canRequestAds()) {
                    AdManager.initialize(applicationContext)
                }
            } catch (e: Throwable) {
                // Fall back to initializing ads without the consent flow
                AdManager.consentAvailable = false
                AdManager.initialize(applicationContext)
                finishConsent()
            }
        }

        // Compose content, themed by the saved theme preference
        setContent {
            // "MODERN" is used until the preference flow first emits, and remember rebuilds the
            // AppTheme only when the name changes.
            val currentTheme by preferencesManager.theme.collectAsState(initial = "MODERN")
            val appTheme = remember(currentTheme) { AppTheme.fromName(currentTheme) }
            IsvTheme(appTheme) {
                SplashScreenContent(activity = this@MainActivity)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Sync activity intent so getSerializableExtra() always reads the actual new intent
        setIntent(intent)
        
        // The new intent is only stored when no other intent is pending.
        intentState.compareAndSet(null, intent)
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this keeps ThemeManager.isInForeground true only while the
        // activity is resumed.
        ThemeManager.isInForeground = false
    }

    override fun onResume() {
        super.onResume()
        ThemeManager.isInForeground = true
        try {
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            // The listener runs asynchronously and resumes only an immediate update that is
            // already in progress.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 8099)
                }
            }
        } catch (e: Exception) {}

        val prefs = getSharedPreferences("isv_worker_prefs", MODE_PRIVATE)
        val forceUpdate = prefs.getBoolean("force_update", false)
        val latestVersion = prefs.getString("latest_app_version", "") ?: ""

        // A forced update is pending: start it
        if (forceUpdate && AppUpdateHelper.isNewerVersion(latestVersion)) {
            AppUpdateHelper.requestAppUpdate(this, true) {}
        }

        // Foreground synchronization trigger for cloud configurations
        if (IsvApplication.adsEnabled) {
            if (IsvApplication.adsEnabled) {
                val currentTime = System.currentTimeMillis()
                // With lastSyncTime 10000 and a resume at 11500, the gap is 1500, which is under
                // 2000, so the check is skipped. lastSyncTime is updated before the launch, so
                // quick repeated resumes do not start overlapping checks.
                if (currentTime - CloudConfigSyncWorker.lastSyncTime >= 2000L) {
                    CloudConfigSyncWorker.lastSyncTime = currentTime
                    CoroutineScope(Dispatchers.IO).launch {
                        // Runs on the IO dispatcher, off the main thread.
                        CheckUpdatesOnResumeCoroutine(this@MainActivity).invokeSuspend()
                    }
                }
            }
        }
    }
}
