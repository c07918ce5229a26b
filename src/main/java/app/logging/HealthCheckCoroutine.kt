/*
 * Checks a freshly connected tunnel. A latency probe starts on the IO dispatcher while the loop
 * polls every 300 ms, for up to 3 s, for incoming bytes, and the check stops early if the state
 * leaves Connected. The probe result is then awaited with whatever time is left. A positive
 * latency is written to the traffic state and to the selected server. If no bytes ever arrived and
 * the tunnel is still connected, it logs a reason, shows a toast on the main thread and
 * disconnects.
 */
package app.logging

import app.toast.ToastManager
import dev.belrovia.lib.v2raycore.core.V2rayCoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager

class HealthCheckCoroutine(
    private val manager: VpnConnectionManager,
) {
    suspend fun run(scope: CoroutineScope) {
        val delayDeferred = scope.async(Dispatchers.IO) { DelayProbe()() }
        val connectTime = System.currentTimeMillis()

        // Wait up to 3 s for the first received bytes while the tunnel stays connected
        var hadTraffic = false
        while (System.currentTimeMillis() - connectTime < 3000) {
            delay(300)
            if (manager.connectionState.value !is ConnectionState.Connected) return
            if (manager.trafficState.value.bytesIn > 0) {
                hadTraffic = true
                break
            }
        }

        // This is the rest of the 3 s window, clamped. A break at 300 ms leaves 2700, which is
        // capped to 2500. A break at 1000 ms leaves 2000. A loop that ran the full 3 s leaves a
        // negative remainder, which becomes 200.
        val timeout = (3000 - (System.currentTimeMillis() - connectTime)).coerceIn(200L, 2500L)
        val measuredDelay = try {
            // A timeout, a failed or cancelled await, or a null result all become -1.
            withTimeoutOrNull(timeout) { MeasureDelay(delayDeferred).run() } ?: -1L
        } catch (_: Exception) {
            -1L
        } finally {
            // Cancelling here means the probe never outlives the check, even when the wait timed
            // out.
            if (!delayDeferred.isCompleted) delayDeferred.cancel()
        }

        // A probe failure gives -1, and neither that nor zero overwrites the stored latency.
        if (measuredDelay > 0) {
            manager.trafficState.value = manager.trafficState.value.copy(latency = measuredDelay)
            manager.selectedServer.value?.let { s ->
                manager.selectedServer.value = s.copy(latency = measuredDelay)
            }
        }

        // The check ends without disconnecting if traffic was seen in the loop or since, or if the
        // tunnel already left the Connected state.
        if (hadTraffic || manager.trafficState.value.bytesIn > 0 ||
            manager.connectionState.value !is ConnectionState.Connected) return

        AppLogTree.addEntry(LogCategory.APP, "Disconnected: Server has no internet or is blocked by your ISP", 5)
        // The toast runs on Main and finishes before disconnect is called.
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            HealthCheckNotifier(manager).run()
        }

        manager.disconnect()
    }

    class DelayProbe {
        operator fun invoke(): Long {
            return try {
                // Both a null delay from the core and any exception map to -1.
                V2rayCoreManager.getInstance().connectedV2rayServerDelay ?: -1L
            } catch (_: Exception) { -1L }
        }
    }

    class HealthCheckNotifier(
        private val manager: VpnConnectionManager,
    ) {
        suspend fun run() {
            try {
                // Any Throwable is swallowed, so a failed toast cannot stop the disconnect that
                // follows.
                ToastManager.show(manager.context, "Disconnected: Server has no internet or is blocked by your ISP", true, 1)
            } catch (_: Throwable) {}
        }
    }

    class MeasureDelay(
        private val label: Deferred<Long>,
    ) {
        suspend fun run(): Long? {
            // await rethrows the probe's failure or cancellation, and the caller catches it as an
            // Exception.
            return label.await()
        }
    }
}
