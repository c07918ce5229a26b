/*
 * Suspending block that records a chosen theme name in two places: first through ToastManager,
 * then in the preferences data store.
 */
package app.filter2

import androidx.datastore.preferences.core.edit
import app.data.preferences.SetSelectedThemeCoroutine
import app.data.getDataStore2
import app.toast.ToastManager
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

class SetThemeCoroutine(
    val model: SettingsViewModel,
    val theme: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = this.model
        val theme = this.theme
        val preferences = model.preferences
        val c = preferences.context
        // saveTheme runs before the data store edit, so ToastManager already holds the new theme
        // even if that edit later fails.
        ToastManager.saveTheme(c, theme)
        getDataStore2(c).edit(SetSelectedThemeCoroutine(theme))
    }
}
