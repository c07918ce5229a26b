package app.filter2

import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/**
 * Deselects apps: with [selectAll] set only the currently listed apps are removed
 * from the saved selection, otherwise the whole selection is cleared.
 */
class DeselectAllAction(
    val selectAll: Boolean,
    val viewModel: AppFilterViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = viewModel.preferences
        if (selectAll) {
            val currentPackages = viewModel.filteredApps.value
                .map { it.packageName }
                .toSet()
            // Only the listed packages are removed. For example, filterList {a, b, c} with
            // filtered {b, d} saves {a, c}. An empty filtered list saves filterList unchanged.
            val newList = viewModel.filterList.value - currentPackages
            preferences.saveBlocklistPackages(newList)
        } else {
            preferences.saveBlocklistPackages(emptySet())
        }
    }
}
