/*
 * Suspends while writing the chosen category's name into the preferences DataStore, reached
 * through the view model's repository context.
 */
package app.ui.home

import androidx.datastore.preferences.core.edit
import app.data.preferences.SetLastServerCategoryAction
import app.data.preferences.dataStore
import xyz.belrovia.app.ui.screens.home.HomeViewModel

internal suspend fun selectServerCategory(viewModel: HomeViewModel, category: ServerCategory) {
    viewModel.serverRepository.context.dataStore.edit(SetLastServerCategoryAction(category.name))
}
