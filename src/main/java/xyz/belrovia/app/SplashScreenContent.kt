/*
 * Drives the splash screen. A launch effect first waits for the view model's init sequence, then a
 * background job refreshes a country-code JSON cache and prefetches flag images. A second effect
 * waits until loading is flagged and consent is known, then either goes through the ad flow or
 * hides the splash directly. showSplash is shared by that effect, ResetStateAction and the Box.
 * The Box shows loading content until showSplash is false and consent is non-null, then onboarding
 * or the main screen.
 */
package xyz.belrovia.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.showMainScreen
import app.countryselect.OnboardingContent
import app.splash.SplashLoadingContent
import app.toast.ToastHost
import app.state2.StateHandler
import app.ui.logs.LogsHandler
import app.ads.AdDismissHandler
import app.ads.AdLoadListener
import app.ads.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import coil.request.ImageRequest
import org.json.JSONObject
import app.di.AppBlocklists
import app.network.ServiceUrl
import app.ui.home.ResetStateAction
import app.splash.startInitSequence
import xyz.belrovia.app.ui.screens.splash.SplashViewModel

@Composable
fun SplashScreenContent(activity: MainActivity) {
    val viewModel: SplashViewModel = viewModel()
    val statusText by viewModel.status.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val showSplash = remember { mutableStateOf(true) }

    // remember(activity) keeps one flow across recompositions, so collectAsState does not
    // resubscribe; the list is empty until the first emission.
    val serverCategories by remember(activity) { activity.sessionManager.getServers() }.collectAsState(initial = emptyList())
    // Null means consent is not yet known; both the ad effect and the Box wait on it.
    val consentState by activity.preferencesManager.consentState.collectAsState(initial = null)

    // Both handlers are remembered per activity, so recompositions pass the same instances to
    // OnboardingContent.
    val onCountrySelected = remember(activity) {
        LogsHandler(activity)
    }
    val onBack = remember(activity) { StateHandler(activity) }

    // withContext suspends until the init sequence finishes, so the cache work below starts only
    // afterwards.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            viewModel.startInitSequence()
        }
        // Child job of the effect scope: it is cancelled if this composable leaves composition.
        launch(Dispatchers.IO) {
            try {
                try {
                    // Refresh step: a timeout, a non-200 code or any exception leaves the existing
                    // cache file untouched.
                    val url = URL(ServiceUrl.of("https://flagcdn.com/en/codes.json"))
                    val conn = url.openConnection() as HttpURLConnection
                    try {
                        conn.connectTimeout = 5000
                        conn.readTimeout = 5000
                        if (conn.responseCode == 200) {
                            val jsonStr = conn.inputStream.bufferedReader().use { it.readText() }
                            File(activity.filesDir, "countries_cache.json").writeText(jsonStr)
                        }
                    } finally {
                        // Released in finally, so it also runs when reading the body or writing
                        // the file throws.
                        conn.disconnect()
                    }
                } catch (e: Exception) {}

                // Prefers the cache, whether just written or left by an earlier run, and falls
                // back to the bundled asset; if both reads fail, the prefetch ends.
                val jsonString = try {
                    val cacheFile = File(activity.filesDir, "countries_cache.json")
                    if (cacheFile.exists()) {
                        cacheFile.readText()
                    } else {
                        activity.assets.open("countries.json").bufferedReader().use { it.readText() }
                    }
                } catch (e: Exception) {
                    null
                } ?: return@launch

                // Only the top-level keys are used, and their values are ignored. For example, a
                // key " US " becomes "us". Malformed JSON throws into the outer catch.
                val json = JSONObject(jsonString)
                val codes = json.keys().asSequence()
                    .map { it.lowercase().trim() }
                    .toList()
                val imageLoader = coil.Coil.imageLoader(activity)
                codes.forEach { code ->
                    if (code != "global" && code != "auto") {
                        val request = ImageRequest.Builder(activity)
                            .data(AppBlocklists.flagUrl(code))
                            .diskCachePolicy(coil.request.CachePolicy.ENABLED)
                            .memoryCachePolicy(coil.request.CachePolicy.ENABLED)
                            .build()
                        // Requests are queued without waiting; disk and memory caching are enabled
                        // for them.
                        imageLoader.enqueue(request)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // Re-runs whenever isLoading or consentState changes and acts only when loading is true and
    // consent is known.
    LaunchedEffect(isLoading, consentState) {
        if (isLoading && consentState != null) {
            if (consentState == false) {
                // With ads disabled or AdManager uninitialized, the splash is hidden directly.
                if (!AdManager.adsDisabled && AdManager.isInitialized()) {
                    val callback = ResetStateAction(showSplash)
                    // Adds checks that no ad is showing and that canShowAd allows one; if any
                    // check fails, the callback runs at once.
                    if (!AdManager.adsDisabled && AdManager.isInitialized() &&
                        !AdManager.isShowingAd && AdManager.canShowAd(activity)
                    ) {
                        // One AtomicBoolean goes to both AdDismissHandler and AdLoadListener, so
                        // the show, load and timeout paths share the same flag.
                        val finished = AtomicBoolean(false)
                        val onDone = AdDismissHandler(finished, callback)
                        if (AdManager.hasLoadedAd() && AdManager.isAdValid(true, activity)) {
                            AdManager.showAd(activity, onDone)
                        } else {
                            // Moves on after 2.5 s if no ad has been shown by then
                            val timeout = Runnable { onDone() }
                            // Posted before loadAd, so the timeout runs even if loading never
                            // reports back; the same Runnable is handed to the listener.
                            AdManager.handler.postDelayed(timeout, 2500L)
                            AdManager.loadAd(
                                activity.applicationContext,
                                AdLoadListener(timeout, finished, activity, onDone)
                            )
                        }
                    } else {
                        callback()
                    }
                } else {
                    showSplash.value = false
                    IsvApplication.adsEnabled = true
                }
            } else {
                showSplash.value = false
                IsvApplication.adsEnabled = true
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // A null consent keeps the loading content visible even after showSplash turns false.
        if (showSplash.value || consentState == null) {
            SplashLoadingContent(statusText = statusText)
        } else {
            when (consentState) {
                true  -> OnboardingContent(
                    servers = serverCategories,
                    onThemeSelected = onCountrySelected,
                    onGetStarted = onBack
                )
                else -> showMainScreen()
            }
        }

        // As the Box's last child, ToastHost is drawn above either branch.
        ToastHost()
    }
}
