package app.filter2

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/** Trailing icon of the search field: a clear button shown while the query is not empty. */
@Composable
fun SearchClearIconContent(
    viewModel: AppFilterViewModel,
    searchQueryState: String,
) {
    // When the query is empty, no button is emitted at all.
    if (searchQueryState.isNotEmpty()) {
        // The clear lambda is kept and rebuilt only when viewModel changes.
        val onClear = remember(viewModel) { { viewModel.clearSearch() } }
        IconButton(onClick = onClear, content = AppFilterComposables.clearSearchIcon)
    }
}
