/*
 * Collects interstitial requests from the view model and, for each one, shows the cached
 * interstitial ad on the given activity when the user is not premium, interstitials are enabled
 * and both ad checks pass; otherwise it starts loading an ad for a later request.
 */
package app.ui.home

import app.ads.AdManager
import app.ads.DismissHandler
import app.ads.InterstitialShowCallback
import xyz.belrovia.app.MainActivity
import xyz.belrovia.app.ui.screens.home.HomeViewModel

suspend fun HomeAdCollector(viewModel: HomeViewModel, activity: MainActivity?) {
    viewModel.interstitialRequests.collect {
        val act = activity
        // With no activity, requests are still consumed but ignored.
        if (act != null) {
            if (!AdManager.isPremium && AdManager.isInterstitialEnabled()) {
                val onDismissed = DismissHandler(0)
                val applicationContext = act.applicationContext
                if (AdManager.canShowAd(true, act) && AdManager.canShowInterstitial()) {
                    val interstitialAd = AdManager.interstitialAd
                    if (interstitialAd != null) {
                        // The cached ad is cleared before showing, so it is shown once and later
                        // requests must wait for a new load.
                        AdManager.interstitialAd = null
                        AdManager.isInterstitialShowing = true
                        interstitialAd.fullScreenContentCallback = InterstitialShowCallback(applicationContext, onDismissed)
                        interstitialAd.setImmersiveMode(false)
                        interstitialAd.show(act)
                    }
                } else {
                    // Not shown now: prepare an ad for a later request
                    if (!AdManager.isPremium) {
                        AdManager.loadInterstitial(applicationContext)
                    }
                }
            }
        }
    }
}
