package app.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.TweakProfile

class ApplyTweakProfileAction(
    val scope: CoroutineScope,
    val repository: V.T3_2,
    val onResult: (TweakProfile) -> Unit,
    val profile: TweakProfile,
) : () -> Unit {

    /**
     * Returns at once. The profile is applied in a coroutine launched in scope, so cancelling
     * scope stops it.
     */
    override fun invoke() {
        scope.launch(block = TweakSelectionJob(repository, onResult, profile))
    }
}
