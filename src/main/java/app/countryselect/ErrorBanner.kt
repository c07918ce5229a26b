/*
 * Shows a clear button only while the held text is non-empty; clicking it resets that shared state
 * to an empty string, which removes the button on the next recomposition.
 */
package app.countryselect

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ErrorBanner(
    private val text: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        val str = this.text.value
        if (str.length > 0) {
            // remember keeps one lambda instance across recompositions, so the button always gets
            // the same onClick.
            val onClear = remember<() -> Unit> { { this.text.value = "" } }
            IconButton(
                onClick = onClear,
                content = { ClearSearchLabelLambda() }
            )
        }
    }
}
