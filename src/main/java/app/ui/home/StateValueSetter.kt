package app.ui.home

import androidx.compose.runtime.MutableState

// Shared state setter: kind 0 accepts text of at most 20 characters, kind 2 takes a Boolean, all others take text.
class StateValueSetter(private val kind: Int, private val state: MutableState<Any>) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // A value of the wrong type throws ClassCastException in every branch.
                val text = value as String
                // Longer text is ignored, not truncated, so the previous value stays.
                if (text.length <= 20) {
                    state.value = text
                }
            }
            2 -> {
                state.value = value as Boolean
            }
            else -> {
                state.value = value as String
            }
        }
    }
}
