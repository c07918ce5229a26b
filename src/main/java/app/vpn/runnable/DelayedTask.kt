/*
 * Runs one of three actions, chosen by the type code, on the single target it was built with: a
 * wait of at most one second on a process, a lifecycle step on a z_2 owner, or setting an
 * AtomicBoolean to true. The target must match the type or the cast throws.
 */
package app.vpn.runnable

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.z_2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Specialized Runnable implementations replacing anonymous Runnable{} classes */
internal class DelayedTask(private val type: Int, private val target: Any)
    : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val proc = target as Process
                try { proc.waitFor(1, TimeUnit.SECONDS) } catch (_: Exception) {}
            }
            1 -> {
                val owner = target as z_2
                if (owner.b == 0) {
                    owner.c = true
                    owner.h.d(Lifecycle.Event.ON_PAUSE)
                }
                // This is checked after the first branch, so when a and b are both zero in one
                // run, ON_PAUSE is sent and then ON_STOP.
                if (owner.a == 0 && owner.c) {
                    owner.h.d(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            else -> {
                val running = target as AtomicBoolean
                running.set(true)
            }
        }
    }
}
