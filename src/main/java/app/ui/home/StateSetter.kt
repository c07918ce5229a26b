/*
 * Writes the value into the state, casting it to String for kinds 0 to 2 and to Boolean for any
 * other kind.
 */
package app.ui.home

import androidx.compose.runtime.MutableState

class StateSetter(
    private val kind: Int,
    private val state: MutableState<Any?>
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> state.value = value as String
            1 -> state.value = value as String
            2 -> state.value = value as String
            else -> state.value = value as Boolean
        }
    }
}
