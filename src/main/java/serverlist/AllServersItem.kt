package serverlist

import app.ui.home.ResetFieldAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

/**
 * "All" chip of the filter row; it is selected while [filterState] holds no value.
 */
class AllServersItem(
    val itemId: Color,
    val viewModel: ServerListViewModel,
    val filterState: MutableState<String?>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        val selected = filterState.value == null
        // The click handler is kept in the slot table and rebuilt when the viewModel instance
        // changes, so it never holds a replaced one.
        val onClick = remember(viewModel) { ResetFieldAction(4, viewModel) }

        GroupHeader("All", selected, false, itemId, onClick as () -> Unit)
    }
}
