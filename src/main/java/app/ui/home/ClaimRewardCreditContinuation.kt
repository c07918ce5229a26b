package app.ui.home

import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Credits a watched-ad reward: stores the new VIP expiration time (epoch milliseconds).
 */
class ClaimRewardCreditContinuation(
    private val viewModel: HomeViewModel,
    private val expiration: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.serverRepository.saveVipExpiration(expiration)
    }
}
