package app.ui.home

import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Stores the custom setup (payload override) switch.
 */
class SetCustomSetupEnabledJob(
    private val viewModel: HomeViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setCustomSetupEnabled(enabled)
    }
}
