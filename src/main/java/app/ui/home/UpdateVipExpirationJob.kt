/*
 * Extends VIP expiration by the given hours and marks the user VIP unless already PRO.
 */
package app.ui.home

import kotlinx.coroutines.flow.first

import xyz.belrovia.app.ui.screens.home.HomeViewModel

class UpdateVipExpirationJob(
    private val viewModel: HomeViewModel,
    private val hours: Int,
) {
    suspend fun run() {
        val repo = viewModel.serverRepository
        val stored = repo.vipExpirationTimestampFlow.first()
        // Extend from the later of now and the current expiration
        val now =
            System.currentTimeMillis()
                .coerceAtLeast(stored)
        // Example: 2 hours from a base of 1,000 ms saves 7,201,000; the long literal avoids Int
        // overflow.
        repo.saveVipExpiration(now + hours * 60L * 60 * 1000)
        if (!repo.userTierFlow.first().equals("PRO", true)) {
            repo.saveUserTier("VIP")
        }
    }
}
