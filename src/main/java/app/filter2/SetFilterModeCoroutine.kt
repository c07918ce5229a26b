package app.filter2

import androidx.datastore.preferences.core.edit
import app.data.preferences.AppFilterModeSetter
import app.data.preferences.getDataStore2
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

internal suspend fun AppFilterViewModel.setFilterModeCoroutine(mode: String) {
    // The mode is written in a single DataStore edit transaction.
    preferences.context.getDataStore2().edit(AppFilterModeSetter(mode))
}
