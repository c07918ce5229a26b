/*
 * Suspend lambda that hands ToastManager.show the model's context and a fixed all-servers-failed
 * message, flagged as an error.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope
import app.toast.ToastManager

internal class AllServersFailedContinuation(
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(value: CoroutineScope) {
        ToastManager.show(
            model.context,
            "All available servers failed to connect",
            isError = true,
        )
    }
}
