/*
 * Writes a value into one shared state, cast according to kind: kinds 0 and 1 expect a Boolean and
 * every other kind a String, and a mismatched value throws ClassCastException.
 */
package app.ui.home

import androidx.compose.runtime.MutableState

class StateSetterAction(
    val kind: Int,
    val state: MutableState<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> state.value = (value as Boolean)
            1 -> state.value = (value as Boolean)
            2 -> state.value = (value as String)
            3 -> state.value = (value as String)
            else -> state.value = (value as String)
        }
    }
}
