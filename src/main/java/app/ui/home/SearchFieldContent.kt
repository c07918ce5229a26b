/*
 * Decorates the search field: the placeholder shows only while the query is empty, and the inner
 * field is drawn after it in the same Box, so it sits on top.
 */
package app.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import app.theme.secondaryTextColor

@Composable
fun SearchFieldContent(
    query: MutableState<String>,
    inner: @Composable () -> Unit
) {
    Box {
        if (query.value.isEmpty()) {
            Text("Search tweaks…", color = secondaryTextColor(), fontSize = 16.sp)
        }
        inner()
    }
}
