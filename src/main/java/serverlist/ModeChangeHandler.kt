/*
 * Stores the chosen grouping mode in the view model's mode state, then clears the loading flag so
 * the list can redisplay.
 */
package serverlist

import androidx.compose.runtime.MutableState
import filter.GroupMode
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

class ModeChangeHandler(
    private val viewModel: ServerListViewModel,
    private val loading: MutableState<Boolean>
) : (GroupMode) -> Unit {

    override fun invoke(mode: GroupMode) {
        viewModel._groupMode.value = mode
        loading.value = false
    }
}
