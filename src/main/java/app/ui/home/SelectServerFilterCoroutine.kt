/*
 * Suspends while saving the chosen filter's name to the preferences DataStore, reached through the
 * repository's context.
 */
package app.ui.home

import androidx.datastore.preferences.core.edit
import app.data.preferences.SetLastServerFilterAction
import app.data.preferences.dataStore
import xyz.belrovia.app.ui.screens.home.HomeViewModel

internal suspend fun selectServerFilter(viewModel: HomeViewModel, filter: ServerFilter) {
    viewModel.serverRepository.context.dataStore.edit(SetLastServerFilterAction(filter.name))
}
