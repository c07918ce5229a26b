/*
 * A task that, when run, cancels its coroutine with a timeout cancellation. The message comes from
 * TimeoutDiagnostics when the context's delay provides one, and otherwise states the timeout in
 * milliseconds.
 */
package app.callback

import coroutine.ScopedTask
import durations.DurationConversions
import durationunits.TimeUnitKind

public class TimeoutRunnable<U, T : U>(
    @JvmField public val timeMillis: Long,
    continuation: TimeoutOrNullContinuation<*>
) : ScopedTask<T>(continuation, continuation.context), Runnable {

    override fun nameString(): String = super.nameString() + "(timeMillis=" + timeMillis + ")"

    override fun run() {
        val string = Delays.delayOf(parentContext)
        val gVar = string as? TimeoutDiagnostics

        // The default text is used both without diagnostics and when timeoutMessage returns null.
        // With timeMillis 500, the message is 'Timed out waiting for 500 ms'.
        val p = if (gVar != null) {
            DurationConversions.toDuration(timeMillis, TimeUnitKind.MILLISECONDS)
            gVar.timeoutMessage()
        } else {
            null
        } ?: "Timed out waiting for $timeMillis ms"

        cancelCoroutine(TimeoutCancellation(p, this))
    }
}
