package app.ui.home

import android.content.Context
import app.ads.AdManager

/**
 * Effect of the VIP access screen: loads a rewarded ad unless [isFree] is set.
 */
class VipAccessEffect(
    private val isFree: Boolean,
    private val context: Context
) {

    /**
     * Loads a rewarded ad only when isFree is false.
     */
    fun run() {
        if (!isFree) {
            AdManager.loadRewardedAd(context, false)
        }
    }
}
