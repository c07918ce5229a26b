package app.toast

import androidx.compose.runtime.State

import kotlinx.coroutines.delay

/** Clears the current toast once its display duration has elapsed. */
internal suspend fun dismissToastAfterDelay(toastState: State<ToastData?>) {
    // There is nothing to time when no toast is current.
    val data = toastState.value ?: return
    delay(data.durationMs)
    // Reached only if the delay was not cancelled by a newer toast's id.
    ToastManager.toastQueue.value = null
}
