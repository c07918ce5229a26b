/*
 * Writes its argument into one shared state after a cast chosen by kind; kind 0 ignores the
 * argument and writes false.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.TunnelMode

class StateSetterLambda(
    val kind: Int,
    val state: MutableState<Any?>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { state.value = false }
            1 -> { state.value = p1 as String }
            2 -> { state.value = p1 as String }
            3 -> { state.value = p1 as String }
            // The argument is an index into TunnelMode.entries: 0 picks the first entry, and an
            // index past the last entry throws.
            4 -> { state.value = TunnelMode.entries[p1 as Int] }
            5 -> { state.value = p1 as Boolean }
            6 -> {
                val raw = p1 as String
                state.value = raw
            }
            else -> { state.value = p1 as String }
        }
    }
}
