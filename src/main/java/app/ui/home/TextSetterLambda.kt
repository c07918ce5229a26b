/*
 * Writes its single argument into the held state, casting it by selector.
 */
package app.ui.home

import androidx.compose.runtime.MutableState

class TextSetterLambda(
    val selector: Int,
    val state: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Selectors 0 to 5 cast to String, any other to Boolean; a null or mismatched argument
        // throws.
        when (selector) {
            0 -> state.value = p1 as String
            1 -> state.value = p1 as String
            2 -> state.value = p1 as String
            3 -> state.value = p1 as String
            4 -> state.value = p1 as String
            5 -> state.value = p1 as String
            else -> state.value = p1 as Boolean
        }
    }
}
