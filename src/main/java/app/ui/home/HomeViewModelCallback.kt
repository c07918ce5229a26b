package app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Stores the tier the VIP access center hands over; a PRO tier is kept, as UpdateVipExpirationJob keeps it.
 */
class HomeViewModelCallback(private val viewModel: HomeViewModel) : (String) -> Unit {
    override fun invoke(tier: String) {
        viewModel.viewModelScope.launch {
            if (!viewModel.serverRepository.userTierFlow.first().equals("PRO", true)) viewModel.serverRepository.saveUserTier(tier)
        }
    }
}
