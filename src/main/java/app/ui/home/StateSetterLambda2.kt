package app.ui.home

import androidx.compose.runtime.MutableState

// Writes the lambda's argument into a captured MutableState; the kind decides how the argument is read.
class StateSetterLambda2(
    val kind: Int,
    val state: MutableState<*>
) : (Any?) -> Any? {
    /**
     * Casts to MutableState are unchecked. A state of the wrong type receives the value without
     * failing here.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0, 1, 3, 4 and 6 all store the text unchanged.
            0 -> {
                val text = p1 as String
                (state as MutableState<String>).value = text
                return Unit
            }
            1 -> {
                val text = p1 as String
                (state as MutableState<String>).value = text
                return Unit
            }
            2 -> {
                // Index 1 selects UDP, any other index selects TCP
                val index = p1 as Int
                // The state always holds the lowercase protocol name and never the index.
                val protocol = if (index == 1) "udp" else "tcp"
                (state as MutableState<String>).value = protocol
                return Unit
            }
            3 -> {
                val text = p1 as String
                (state as MutableState<String>).value = text
                return Unit
            }
            4 -> {
                val text = p1 as String
                (state as MutableState<String>).value = text
                return Unit
            }
            5 -> {
                val newValue = p1 as Boolean
                (state as MutableState<Boolean>).value = newValue
                return Unit
            }
            6 -> {
                val text = p1 as String
                (state as MutableState<String>).value = text
                return Unit
            }
            else -> {
                // The float argument is ignored; the flag is cleared
                (state as MutableState<Boolean>).value = false
                return Unit
            }
        }
    }
}
