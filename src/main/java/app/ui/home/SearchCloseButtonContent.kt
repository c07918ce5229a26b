/*
 * Renders the search toggle's icon from one shared boolean state. The owner of that state flips
 * it; this class only reads it.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/**
 * Icon of the search toggle: a close icon while search is active,
 * a search icon otherwise.
 */
class SearchCloseButtonContent(
    private val searchActive: MutableState<Boolean>
) {

    @Composable
    fun Content() {
        // Reading value inside the composable subscribes Content to the state, so flipping it
        // recomposes the icon.
        val active = searchActive.value
        val icon = if (active) Icons.Filled.Close else Icons.Filled.Search
        val desc = if (active) "Close" else "Search"
        // The active state uses the label color; the inactive state uses the divider color.
        val tint =
            if (active)
                ButtonColors.getLabelColor()
            else
                ButtonColors.getDividerColor()

        Icon(
            imageVector = icon,
            contentDescription = desc,
            modifier = Modifier.size(22.dp),
            tint = tint
        )
    }
}
