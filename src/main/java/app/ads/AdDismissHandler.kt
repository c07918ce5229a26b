package app.ads

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ends the splash once, whichever comes first: the ad's close, a failed load or the timeout.
 */
class AdDismissHandler(
    private val finished: AtomicBoolean,
    private val callback: () -> Any?
) : () -> Unit {
    override fun invoke() {
        if (finished.compareAndSet(false, true)) callback()
    }
}
