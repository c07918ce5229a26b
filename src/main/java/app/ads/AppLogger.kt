/*
 * Observes a lifecycle once it is registered and drives the held AdView from that lifecycle's
 * events.
 */
package app.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdView

/**
 * Forwards the screen's resume and pause to a banner (AdViewEffect).
 */
class AppLogger(private val adView: AdView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only resume and pause are passed on; create, start, stop and destroy leave the banner
        // untouched.
        when (event) {
            Lifecycle.Event.ON_RESUME -> adView.resume()
            Lifecycle.Event.ON_PAUSE -> adView.pause()
            else -> Unit
        }
    }
}
