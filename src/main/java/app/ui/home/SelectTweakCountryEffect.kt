/*
 * Saves a chosen tweak country to the preferences store and then clears the tweak selection.
 */
package app.ui.home

import androidx.datastore.preferences.core.edit
import app.data.SaveTweakCountryEdit
import app.data.dataStore
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class SelectTweakCountryEffect(val viewModel: HomeViewModel, val countryCode: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preferencesManager = viewModel.serverRepository
        // Stores the chosen country, then resets the dependent selection
        preferencesManager.context.dataStore.edit(SaveTweakCountryEdit(countryCode))
        // This runs only after the edit has returned, and a null countryCode is passed to
        // SaveTweakCountryEdit as it is.
        preferencesManager.updateTweakSelection(null)
    }

}
