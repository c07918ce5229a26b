package app.ui.home

import androidx.compose.runtime.MutableState

/** An ad's dismiss callback: kind 1 clears the "ad showing" flag; kind 0 sets it. */
class ToggleAction(val kind: Int, val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = kind == 0
    }
}
