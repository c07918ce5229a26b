/*
 * Dispatches a one-argument callback by kind: 0 extends VIP expiration by the argument in hours, 1
 * runs the stored no-argument function, and any other kind opens the IP checker with the argument
 * as text.
 */
package app.ui.home

import androidx.lifecycle.viewModelScope
import app.checker.NetworkTool
import app.navigation.ToolNavigator
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class HomeCallbackDispatcher(
    private val kind: Int,
    private val target: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(argument: Any?) {
        // Target and argument must match the kind, or the casts throw ClassCastException.
        when (kind) {
            0 -> {
                val viewModel = target as HomeViewModel
                val hours = argument as Int
                viewModel.viewModelScope.launch {
                    UpdateVipExpirationJob(viewModel, hours).run()
                }
            }
            1 -> {
                (target as Function0<Unit>).invoke()
            }
            else -> {
                (target as ToolNavigator).invoke(NetworkTool.IP_CHECKER, argument as String)
            }
        }
    }
}
