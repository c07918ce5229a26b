/*
 * Holds a process-wide zero constant and a private concurrent string-to-integer map.
 */
package shared

import java.util.concurrent.ConcurrentHashMap

object SharedState {
    val initialValue = 0

    private val store = ConcurrentHashMap<String, Int>()
}
