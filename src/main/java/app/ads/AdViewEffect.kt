/*
 * Attaches a lifecycle observer to the banner AdView for as long as a Compose DisposableEffect
 * lives. Each run wraps the view currently in adViewState in an AppLogger, adds it to the owner's
 * lifecycle, and removes that same observer on dispose.
 */
package app.ads

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdView

class AdViewEffect(
    val lifecycleOwner: LifecycleOwner,
    val adViewState: State<AdView>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(`$this$DisposableEffect`: DisposableEffectScope): DisposableEffectResult {
        val adView2 = adViewState.value
        val observer = AppLogger(adView2)
        lifecycleOwner.lifecycle.addObserver(observer)
        return `$this$DisposableEffect`.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
