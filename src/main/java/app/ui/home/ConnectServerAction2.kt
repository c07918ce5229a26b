/*
 * Builds the click action for a server entry. An offline server only gets an error toast, while an
 * online one has ServerSelectionCoroutine run in the given scope with the sheet state and the
 * connect callback.
 */
package app.ui.home

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import app.toast.ToastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Server

@OptIn(ExperimentalMaterial3Api::class)
class ConnectServerAction2(
    val server: Server,
    val context: Context,
    val scope: CoroutineScope,
    val controller: SheetState,
    val onConnected: (Server) -> Unit
) : () -> Unit {
    override fun invoke() {
        val s = server
        if (!s.isOnline) {
            ToastManager.show(context, "Server unreachable", true)
        } else {
            // The coroutine is launched and not awaited, so invoke returns at once.
            scope.launch { ServerSelectionCoroutine(controller, onConnected, s) }
        }
    }
}
