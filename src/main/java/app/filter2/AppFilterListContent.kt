package app.filter2

import androidx.compose.foundation.lazy.LazyListScope
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

fun LazyListScope.AppFilterListContent(
    appsState: List<FilterAppItem>,
    viewModel: AppFilterViewModel,
    itemState: Set<String>
) {
    // The list is read once per call. Count, keys and item content all use this same list, so
    // they stay aligned; each row is keyed by its package name.
    val value = appsState
    items(value.size, key = { value[it].packageName }) { index ->
        AppListItemContent(value, index, viewModel, itemState)
    }
}
