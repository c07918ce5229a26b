/*
 * Suspend lambda that passes ToastManager.show the model's context and a fixed "Server locked"
 * message, flagged as an error.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.Server

internal class SelectServerLockedContinuation(
    private val server: Server,
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        ToastManager.show(model.context, "Server locked", isError = true)
    }
}
