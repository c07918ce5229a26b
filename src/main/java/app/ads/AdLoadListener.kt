package app.ads

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Result of the splash's app-open load: cancels the timeout, then shows the ad (which ends the
 * splash when it closes) or ends the splash at once. Does nothing once the splash has ended.
 */
class AdLoadListener(
    private val timeout: Runnable,
    private val finished: AtomicBoolean,
    private val activity: Activity,
    private val onDone: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        AdManager.handler.removeCallbacks(timeout)
        if (finished.get()) return
        if (loaded) AdManager.showAd(activity, onDone) else onDone()
    }
}
