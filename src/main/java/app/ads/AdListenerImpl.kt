package app.ads

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Banner listener of the tether screen: holds whether the banner has loaded.
 */
class AdListenerImpl(private val loaded: MutableState<Any?>) : AdListener() {
    override fun onAdLoaded() {
        loaded.value = true
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loaded.value = false
    }
}
