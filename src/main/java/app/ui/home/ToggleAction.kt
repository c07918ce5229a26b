package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Kind 2 goes back on the NavHostController it holds (the tethering screen's back action); any other
 * kind is an ad's dismiss callback on a MutableState<Boolean> flag: kind 1 clears it, kind 0 sets it.
 */
class ToggleAction(val kind: Int, val target: Any) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            2 -> (target as NavHostController).popBackStack()
            else -> (target as MutableState<Boolean>).value = kind == 0
        }
    }
}
