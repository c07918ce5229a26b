package app.tunnel

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import dev.belrovia.lib.v2raycore.services.V2rayVPNService
import java.io.IOException
import app.logging.ServerLatencyFunction

/**
 * Runnable whose work is chosen by [taskType]:
 * 0 reads a process's stdout line by line, 1 runs the profile installer,
 * 2 runs a worker of the V2Ray service, anything else shows the soft keyboard for a view.
 */
class ForegroundTask(
    val taskType: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // process.inputStream → forEachLine
                val process = payload as Process
                try {
                    // Only IOException is caught; other exceptions propagate out of run().
                    process.inputStream.bufferedReader().forEachLine(ServerLatencyFunction(1)::invoke)
                } catch (_: IOException) {}
            }
            1 -> {
                // Profile installation via androidx.profileinstaller
                val app = payload as android.content.Context
                androidx.profileinstaller.ProfileInstaller.writeProfile(app)
            }
            2 -> {
                // The payload must be the V2rayVPNService instance itself.
                V2rayVPNService.runWorker(payload as dev.belrovia.lib.v2raycore.services.V2rayVPNService)
            }
            else -> {
                // Show the soft keyboard for the view
                val view = payload as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags 0 asks for an explicit show; the Boolean result is ignored.
                imm.showSoftInput(view, 0)
            }
        }
    }
}
