/*
 * Suspend lambda passing ToastManager.show a notice naming the next server to try; the failover
 * code builds it with the replacement server and runs it on Dispatchers.Main.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.Server

internal class ConnectionFailedContinuation(
    private val server: Server,
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(value: CoroutineScope) {
        ToastManager.show(
            model.context,
            "Connection failed. Trying ${server.name}...",
        )
    }
}
