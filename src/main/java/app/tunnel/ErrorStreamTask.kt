package app.tunnel

import java.io.IOException
import app.logging.ServerFormatFunction

/**
 * Runnable whose work is chosen by [taskType]:
 * 0 reads a process's stderr line by line, anything else invokes the payload as a function.
 */
class ErrorStreamTask(
    val taskType: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        // Any taskType other than 0 needs a non-null Function0 payload.
        when (taskType) {
            0 -> {
                // process.errorStream → forEachLine
                val process = payload as Process
                try {
                    // Reads stderr, not stdout as ForegroundTask does, and only IOException is
                    // swallowed.
                    process.errorStream.bufferedReader().forEachLine(ServerFormatFunction(1)::invoke)
                } catch (_: IOException) {}
            }
            else -> {
                (payload as Function0<*>).invoke()
            }
        }
    }
}
