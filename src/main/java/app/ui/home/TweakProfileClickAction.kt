package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.TweakProfile

/** Tap on a tweak card: hides the sheet, then hands the tweak to [onSelect] (tweakSelectionJob). */
@OptIn(ExperimentalMaterial3Api::class)
class TweakProfileClickAction(
    val scope: CoroutineScope,
    val sheetState: SheetState,
    val onSelect: (TweakProfile) -> Unit,
    val profile: TweakProfile,
) : () -> Unit {
    override fun invoke() {
        scope.launch { tweakSelectionJob(sheetState, onSelect, profile) }
    }
}
