/*
 * Serves as the suspend block a coroutine launcher can run to start one ping session. It snapshots
 * the host, timeout and continuous-mode settings, then runs runPing on the IO dispatcher. Each
 * result is appended to items, and on completion the summary is stored and isPinging is cleared.
 */
package app.checker

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the ping settings, runs the pinger on the IO dispatcher and clears the
 * pinging flag if it fails.
 */
        class StartPingCoroutine(
            val host: MutableState<String>,
            val timeoutMs: MutableIntState,
            val continuous: MutableState<Boolean>,
            val items: SnapshotStateList<PingResult>,
            val status: MutableState<PingSummary?>,
            val isPinging: MutableState<Boolean>
        ) : suspend (CoroutineScope) -> Unit {
            override suspend fun invoke(p1: CoroutineScope) {
                try {
                    // The values are copied before the dispatcher switch, so editing these fields
                    // during a run does not change this run's host, timeout or mode.
                    val hostName = host.value
                    val timeout = timeoutMs.intValue
                    val cont = continuous.value
                    
                    withContext(Dispatchers.IO) {
                        // Runs the pinger off the main thread
                        runPing(
                            hostName,
                            cont,
                            timeout,
                            { result -> items.add(result) },
                            { summary ->
                                status.value = summary
                                isPinging.value = false
                            }
                        )
                    }
                } catch (e: Exception) {
                    // Keeps the pinging flag from staying set when runPing throws instead of
                    // reporting a summary.
                    isPinging.value = false
                }
            }
        }
