/*
 * Copies text into the shared state on update, unless text is blank or whitespace.
 */
package app.checker

import androidx.compose.runtime.MutableState

class PayloadStateUpdater(
    private val text: String,
    private val state: MutableState<String>
) {
    fun update() {
        if (!text.isBlank()) {
            state.value = text
        }
    }
}
