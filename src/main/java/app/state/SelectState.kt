/*
 * Lock-free state holder whose one volatile field moves between marker objects and stored values
 * through compare-and-set retries on UPDATER. While the state is registered, tryRegister stores a
 * value or appends to a stored list. d moves any state except completed to cancelled, and
 * tryResume reports whether a value was stored.
 */
package app.state

import J0.F0_2
import R5.L0_2
import R5.h_2
import R5.i_2
import W5.s_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SelectState<R> : h_2, ResumeHandle<R>, L0_2 {
    @Volatile
    private var `state$volatile`: Any? = StateMarkers.STATE_REG

    companion object {
        /**
         * The updater finds the field by its JVM name, so renaming state$volatile makes it fail
         * when the companion is initialized.
         */
        @JvmField
        val UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SelectState::class.java,
            Any::class.java,
            "state\$volatile",
        )
    }

    override fun attach(handle: Unit?) {}

    override fun b(clauseObject: s_2<*>?, blockArgument: Int) {}

    /**
     * Ignores internalResult and returns true only when tryRegister returned 1.
     */
    override fun tryResume(result: Any?, internalResult: Any?): Boolean {
        val result = this.tryRegister(result)

        return result == 1
    }

    override fun d(exception: Throwable?) {
        while (true) {
            val s = UPDATER.get(this)
            if (s === StateMarkers.STATE_COMPLETED) return
            val newState: Any = StateMarkers.STATE_CANCELLED
            if (UPDATER.compareAndSet(this, s, newState)) return
        }
    }

    // Returns 1 once the value is stored, 2 when cancelled, 3 when already completed.
    fun tryRegister(idempotent: Any?): Int {
        while (true) {
            val cur = UPDATER.get(this)
            when {
                // An i_2 state is read again until it changes, so this loop spins without pausing.
                cur is i_2 -> continue

                cur == StateMarkers.STATE_COMPLETED || cur is SelectState<*>.CancelledState -> return 3 // cancelled/completed
                cur == StateMarkers.STATE_CANCELLED -> return 2
                cur == StateMarkers.STATE_REG -> {
                    val update: Any = F0_2.y(idempotent)

                    when {
                        UPDATER.compareAndSet(this, cur, update) -> return 1
                        else -> continue
                    }
                }

                cur is List<*> -> {
                    // Builds a new list instead of changing the old one, so a lost compare-and-set
                    // leaves the current list intact for the retry.
                    val update = cur + idempotent
                    when {
                        UPDATER.compareAndSet(this, cur, update) -> return 1
                        else -> continue
                    }
                }

                else -> error("Unexpected state: $cur")
            }
        }
    }

    inner class CancelledState
}
