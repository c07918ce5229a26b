/*
 * Draws a single-line search row made of a search icon, a text field bound to the query state, and
 * a clear icon shown only while text is present. Every edit, including tapping clear, goes through
 * viewModel.onQueryChange instead of writing the state directly. The field therefore shows
 * whatever the view model puts behind query. SearchPlaceholder decorates the field and uses the
 * category state to pick its hint.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.getContainerColor
import app.theme.getContentColor
import app.theme.getLabelColor
import xyz.belrovia.app.ui.screens.apps.AppListViewModel

@Composable
fun SearchBar(viewModel: AppListViewModel, query: State<String>, mode: MutableState<AppCategory>) {
    Row(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
            modifier = Modifier.size(18.dp),
            tint = getLabelColor()
        )

        Spacer(Modifier.width(8.dp))

        val style = TextStyle(color = getContentColor(), fontSize = 14.sp)
        // Typed text reaches the screen only through query.value, so the field displays what the
        // view model stored, not the raw keystroke.
        val onValueChange = { value: String -> viewModel.onQueryChange(value) }

        // weight(1f) makes the field take whatever width the icons and spacer leave over.
        BasicTextField(
            value = query.value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            textStyle = style,
            singleLine = true,
            cursorBrush = SolidColor(getContainerColor()),
            decorationBox = { inner -> SearchPlaceholder(query, mode, inner) },
        )

        // This reads query.value during composition, so the clear icon appears or disappears on
        // recomposition as the query turns non-empty or empty.
        if (query.value.length > 0) {
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "Clear",
                modifier = Modifier.size(16.dp)
                    .clickable { viewModel.onQueryChange("") },
                tint = getLabelColor(),
            )
        }
    }
}
