package app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Stores the tier the VIP access center hands over.
 */
class HomeViewModelCallback(private val viewModel: HomeViewModel) : (String) -> Unit {
    override fun invoke(tier: String) {
        viewModel.viewModelScope.launch { viewModel.serverRepository.saveUserTier(tier) }
    }
}
