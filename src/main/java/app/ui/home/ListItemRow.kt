/*
 * Builds the lazy-list item content for a row of category chips, where tapping a chip puts its
 * label into the shared search query.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private fun listItemRow(
    items: List<String>,
    searchQuery: MutableState<String>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val isSelected =
        searchQuery.value.equals(item, ignoreCase = true)

    val onClick: () -> Unit = remember(item) {
        {
            // After this write, the chip shows as selected on the next recomposition, because
            // selection compares the query and the label with case ignored.
            searchQuery.value = item
        }
    }

    CategoryChip(
        label = item,
        onClick = onClick,
        selected = isSelected
    )
}
