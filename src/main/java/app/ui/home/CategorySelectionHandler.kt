/*
 * Category-picker callback: it stores the chosen category, passes it to onSelected, and then
 * closes the menu by clearing menuOpen.
 */
package app.ui.home

import androidx.compose.runtime.MutableState

class CategorySelectionHandler(
    val onSelected: (ServerCategory) -> Unit,
    val selectedCategory: MutableState<ServerCategory>,
    val menuOpen: MutableState<Boolean>,
) : (ServerCategory) -> Unit {

    override fun invoke(category: ServerCategory) {
        selectedCategory.value = category
        onSelected.invoke(category)
        menuOpen.value = false
    }
}
