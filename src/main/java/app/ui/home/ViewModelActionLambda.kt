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
            1 -> {
                val value = p1 as a7.a0_2
                (target as R6.d_2).invoke(value, null)
                return Unit
            }
            else -> {
                val index = p1 as Int
                val descriptor = target as d6.f_2
                // The index must be in range for both f and g, or this throws.
                return descriptor.f[index] + ": " + descriptor.g[index].a()
            }
        }
    }
}
