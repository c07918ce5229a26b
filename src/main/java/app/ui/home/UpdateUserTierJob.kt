/*
 * Persists the given user tier string through the view model's server repository.
 */
package app.ui.home

import xyz.belrovia.app.ui.screens.home.HomeViewModel

class UpdateUserTierJob(
    private val viewModel: HomeViewModel,
    private val tier: String,
) {
    suspend fun run() {
        viewModel.serverRepository.saveUserTier(tier)
    }
}
