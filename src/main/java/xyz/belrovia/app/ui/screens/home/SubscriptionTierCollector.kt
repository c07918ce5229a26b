/*
 * Moves the stored tier from the first Long, compared with the current time, and the tier string;
 * the second Long is not read.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionTierCollector(
    private val model: HomeViewModel
) : FlowCollector<Triple<Long, Long, String?>> {

    override suspend fun emit(value: Triple<Long, Long, String?>) {
        val lastPerSecond = value.first
        val subscriptionExpiry = value.third
        val now = System.currentTimeMillis()
        val isActive = lastPerSecond > now
        // A first value of 0 is neither active nor expired, so nothing is saved.
        val isExpired = lastPerSecond in 1L..now
        val isVip = subscriptionExpiry.equals("VIP", ignoreCase = true)
        val isPro = subscriptionExpiry.equals("PRO", ignoreCase = true)

        // A future first value lifts a tier that is neither PRO nor VIP to VIP.
        if (!isPro && isActive && !isVip) {
            model.serverRepository.saveUserTier("VIP")
            return
        }

        // VIP drops to BASIC once the first value is positive and past.
        if (isExpired && isVip) {
            model.serverRepository.saveUserTier("BASIC")
        }
    }
}
