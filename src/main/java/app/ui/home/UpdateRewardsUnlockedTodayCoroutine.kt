/*
 * Suspending wrapper that passes rewardDay and null to the repository's
 * updateRewardsUnlockedToday.
 */
package app.ui.home

import xyz.belrovia.app.ui.screens.home.HomeViewModel

class UpdateRewardsUnlockedTodayCoroutine(
    val viewModel: HomeViewModel,
    val rewardDay: Int
) {
    suspend operator fun invoke() {
        viewModel.serverRepository.updateRewardsUnlockedToday(rewardDay, null)
    }
}
