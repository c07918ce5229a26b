/*
 * Renders one lazy-list row by taking the app at index, reading the current category and a
 * remembered click action, and passing all three to AppListItem.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.actions.ContextAction

@Composable
fun LazyItemScope.AppListItems(items: List<CuratedApp>, index: Int, context: Context, mode: MutableState<AppCategory>) {
    val app = items[index]

    val mode = mode.value

    // The action is rebuilt only when context or app changes.
    val onClick = remember(context, app) {
        ContextAction(context, 1, app)
    }

    AppListItem(app, mode, onClick)
}
