package app.filter2

import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/** Adds the filtered apps, or all loaded apps, to the selected packages. */
internal suspend fun AppFilterViewModel.selectAllCoroutine(selected: Boolean) {
    // True adds only the filtered subset, false adds every loaded app; existing entries are always
    // kept.
    val packages = if (selected) {
        filteredApps.value.map { it.packageName }.toSet()
    } else {
        mutableApps.value.map { it.packageName }.toSet()
    }
    preferences.saveBlocklistPackages(filterList.value + packages)
}
