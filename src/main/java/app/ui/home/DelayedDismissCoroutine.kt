/*
 * After a two-second wait, clears the visible flag and calls onDismiss, but only if the flag is
 * still true by then.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedDismissCoroutine(
    private val onDismiss: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) {
    suspend fun run() {
        delay(2_000)
        if (visibleState.value) {
            visibleState.value = false
            onDismiss()
        }
    }
}
