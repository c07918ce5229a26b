package app.ui.home

import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * The coroutine block that refreshes the account: [refreshProAccountJob] with these arguments.
 */
class HomeViewModelCoroutine(
    private val viewModel: HomeViewModel,
    private val showToast: Boolean,
    private val onComplete: ((Boolean, String?) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshProAccountJob(viewModel, showToast, onComplete)
}
