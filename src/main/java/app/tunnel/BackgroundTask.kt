package app.tunnel

import kotlinx.coroutines.Job
import dev.belrovia.lib.v2raycore.services.V2rayVPNService
import app.logging.ConfigLambda

/**
 * Runnable whose work is chosen by [taskType]:
 * 0 reads a process's stdout line by line, 1 runs a task of the V2Ray service,
 * anything else calls `d(null)` on the payload when it is present.
 */
class BackgroundTask(
    val taskType: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        // A payload of the wrong type for taskType throws ClassCastException.
        when (taskType) {
            0 -> {
                // process.inputStream → forEachLine
                val process = payload as Process
                try {
                    // Each line goes to ConfigLambda(1) until the stream closes, and read errors
                    // end the loop quietly.
                    process.inputStream.bufferedReader().forEachLine(ConfigLambda(1)::invoke)
                } catch (_: Exception) {}
            }
            1 -> {
                V2rayVPNService.runTask(payload as dev.belrovia.lib.v2raycore.services.V2rayVPNService)
            }
            else -> {
                (payload as Job?)?.cancel(null)
            }
        }
    }
}
