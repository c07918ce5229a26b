/*
 * Builds the search field's decoration as a Box that layers the hint under the field's own
 * editable content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp
import app.theme.getLabelColor

// Decoration box of the search field: shows a mode-specific hint while the query is empty.
@Composable
fun SearchPlaceholder(query: State<String>, mode: MutableState<AppCategory>, inner: @Composable () -> Unit) {
    Box {
        if (query.value.length == 0) {
            // Only GAMING gets the games hint, and every other category falls back to the torrent
            // text.
            val placeholder = if (mode.value == AppCategory.GAMING) {
                "Search games or package..."
            } else {
                "Search torrent apps..."
            }
            Text(placeholder, color = getLabelColor(), fontSize = 14.sp)
        }
        // inner() is drawn last and always, so the typed text sits over the hint.
        inner()
    }
}
