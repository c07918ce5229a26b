package app.ui.home

import androidx.compose.material3.SheetState
import androidx.compose.material3.ExperimentalMaterial3Api

import xyz.belrovia.app.domain.model.TweakProfile

/**
 * Hides the sheet, suspending until that finishes, and only then passes the chosen profile to the
 * callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun tweakSelectionJob(state: SheetState, onSelect: (TweakProfile) -> Unit, it: TweakProfile) {
    state.hide()
    onSelect(it)
}
