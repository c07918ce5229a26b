/*
 * Stacks a placeholder text under the supplied field content inside a Box.
 */
package app.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import app.theme.hintTextColor

@Composable
internal fun ServerSearchField(
    query: MutableState<String>,
    content: @Composable () -> Unit,
) {
    Box {
        // Placeholder shown while the query is empty
        if (query.value.length == 0) {
            Text(
                text = "Search server name or country...",
                color = hintTextColor(),
                fontSize = 16.sp,
            )
        }
        // Box draws later children on top, so the content is drawn after and above the
        // placeholder.
        content()
    }
}
