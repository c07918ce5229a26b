/*
 * Drives an elapsed-seconds counter. When disconnected it resets the counter to zero and returns.
 * Otherwise it resets the counter and adds one per second until the scope stops being active, so
 * after 3 seconds it reads 3.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class OrbitalStatusTimerLoop(val isConnected: Boolean, val elapsedSeconds: MutableState<Long>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isConnected) {
            elapsedSeconds.value = 0L
            return
        }
        elapsedSeconds.value = 0L
        // Counts up by one every second while the scope is active
        while (scope.isActive) {
            delay(1000L)
            elapsedSeconds.value = elapsedSeconds.value + 1L
        }
    }
}
