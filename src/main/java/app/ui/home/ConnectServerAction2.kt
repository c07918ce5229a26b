package app.ui.home

import android.content.Context
import app.toast.ToastManager
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Server

class ConnectServerAction2(
    val server: Server,
    val context: Context,
    val scope: W5.c_2,
    val controller: V.T3_2,
    val onConnected: (Server) -> Unit
) : () -> Unit {
    /**
     * An offline server only produces the "Server unreachable" toast. The coroutine, and with it
     * onConnected, runs only when isOnline is true.
     */
    override fun invoke() {
        val s = server
        if (!s.isOnline) {
            ToastManager.show(context, "Server unreachable", true)
        } else {
            scope.launch(block = ServerSelectionCoroutine(controller, onConnected, s, null))
        }
    }
}
