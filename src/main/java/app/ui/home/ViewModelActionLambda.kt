package app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ViewModelActionLambda(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val carrier = p1 as String
                val viewModel = target as HomeViewModel
                // Runs in the view model's scope, so the save is cancelled with it. The lambda
                // returns before saving finishes.
                viewModel.viewModelScope.launch {
                    selectTweakCarrier(viewModel, carrier)
                }
                return Unit
            }
            // Kinds 1 and up were library internals merged in by R8 (an HTTP callback and a
            // kotlinx.serialization descriptor printer); those copies are left out.
            else -> return Unit
        }
    }
}
