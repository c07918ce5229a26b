/*
 * Adds an empty leading item to a lazy list, then one selectable row per string.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState

fun LazyListScope.SelectableRowList(
    items: List<String>,
    label: String,
    selected: MutableState<String>,
    onItemSelect: (index: Int) -> Unit
) {

    item {
    }


    // Each row reports its position in items, not its text.
    itemsIndexed(items) { index, item ->
        SelectableRowItem(item, label, selected) { onItemSelect(index) }
    }
}
