/*
 * A suspend function object that hides the bottom sheet and then reports AutoServer as the
 * selection, ignoring the scope it is given.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.AutoServer

@OptIn(ExperimentalMaterial3Api::class)
internal class AutoServerSelector(
    private val sheetState: SheetState,
    private val onSelected: (Server) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // hide suspends, so onSelected runs only once hide has returned.
        sheetState.hide()
        onSelected(AutoServer)
    }
}
