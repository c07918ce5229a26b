/*
 * Zero-argument callback that, when invoked, launches tweakSelectionJob in scope with the sheet
 * state, result callback and profile it holds. invoke returns at once and does not wait for the
 * job.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.TweakProfile

@OptIn(ExperimentalMaterial3Api::class)
class ApplyTweakProfileAction(
    val scope: CoroutineScope,
    val repository: SheetState,
    val onResult: (TweakProfile) -> Unit,
    val profile: TweakProfile,
) : () -> Unit {

    override fun invoke() {
        scope.launch { tweakSelectionJob(repository, onResult, profile) }
    }
}
