/*
 * Suspends while the repository saves the given carrier name.
 */
package app.ui.home

import xyz.belrovia.app.ui.screens.home.HomeViewModel

internal suspend fun selectTweakCarrier(viewModel: HomeViewModel, carrierName: String) {
    viewModel.serverRepository.saveTweakCarrier(carrierName)
}
