package app.ui.home

import app.ui.sheet.ProtocolSheetController
import xyz.belrovia.app.domain.model.TweakProfile

suspend fun tweakSelectionJob(state: ProtocolSheetController, onSelect: (TweakProfile) -> Unit, it: TweakProfile) {
    // The sheet is hidden before onSelect receives the chosen profile.
    state.hide()
    onSelect(it)
}
