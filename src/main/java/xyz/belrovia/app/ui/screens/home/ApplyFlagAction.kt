package xyz.belrovia.app.ui.screens.home

import app.ads.AdManager

/**
 * Passes each collected flag to [AdManager.setAdsDisabled].
 */
internal class ApplyFlagAction {
    /**
     * The value is passed straight through, so true disables ads.
     */
    suspend operator fun invoke(enabled: Boolean) {
        AdManager.setAdsDisabled(enabled)
    }
}
