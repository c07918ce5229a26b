package app.ads

/**
 * Continuation after an interstitial closes. Kind 0, the only one used (HomeAdCollector), has
 * nothing further to do.
 */
class DismissHandler(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
