package app.state2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.MainActivity
import xyz.belrovia.app.ProAccessSyncFlow

/**
 * The onboarding's "Get Started": stores the country and carrier and ends the first launch through
 * ProAccessSyncFlow.
 */
class StateHandler(private val activity: MainActivity) : (String, String?, Boolean) -> Unit {
    override fun invoke(country: String, carrier: String?, showProAccess: Boolean) {
        activity.lifecycleScope.launch { ProAccessSyncFlow(activity, country, carrier, showProAccess).run() }
    }
}
