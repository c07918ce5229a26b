/*
 * Suspends until the view model's saveTweaks finishes with the given list; the coroutine scope
 * argument is not used.
 */
package app.ui.home

import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class LoadTweaksCoroutine(
    val viewModel: HomeViewModel,
    val tweaks: ArrayList<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveTweaks(tweaks)
    }
}
