/*
 * Suspending block that saves the app-filter mode string, taking the context from the view model's
 * preferences and applying AppFilterModeSetter(mode) inside one data store edit; the mode is
 * stored exactly as given.
 */
package app.filter2

import androidx.datastore.preferences.core.edit
import app.data.preferences.AppFilterModeSetter
import app.data.getDataStore2
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

class SetAppFilterModeCoroutine(
    val model: SettingsViewModel,
    val mode: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = model.preferences
        val mode = this.mode
        getDataStore2(preferences.context).edit(AppFilterModeSetter(mode))
    }
}
