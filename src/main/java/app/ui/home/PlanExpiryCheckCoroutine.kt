/*
 * Compares the stored PRO or VIP time with the clock and, once it has passed, runs the matching
 * expiry handler on the IO dispatcher.
 */
package app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

private fun PlanExpiryCheckCoroutine(viewModel: HomeViewModel) {
    // Uppercasing lets "pro" match, and a value that is not a String fails the cast.
    val planType = (viewModel.planType.value as String).uppercase()
    val now = System.currentTimeMillis()



    if (planType == "PRO") {
        val expiry = (viewModel.proExpiry.value as Number).toLong()
        // Zero or negative never fires; 5 with now at 10 does.
        if (expiry in 1..now) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.onProPlanExpired()
            }
        }
    }
    else if (planType == "VIP") {
        val startTime = (viewModel.vipExpiry.value as Number).toLong()
        if (startTime <= now) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.onVipPlanExpired()
            }
        }
    }
}
