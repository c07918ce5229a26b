package app.ui.home

import androidx.compose.runtime.MutableState

// Writes the entered text into a captured MutableState<String>.
class StringSetterLambda(
    val kind: Int,
    val state: MutableState<*>
) : (String) -> Unit {
    /**
     * Kind is never read, and the state must hold a String.
     */
    override fun invoke(p1: String) {
        // Every kind stores the text the same way
        (state as MutableState<String>).value = p1
    }
}
