/*
 * Persists a chosen AppThemeMode: run() takes the constant's name, passes it to
 * ToastManager.saveTheme, then applies SetSelectedThemeCoroutine with that name in a DataStore
 * edit.
 */
package xyz.belrovia.app

import androidx.datastore.preferences.core.edit
import app.data.preferences.SetSelectedThemeCoroutine
import app.data.preferences.getDataStore
import app.theme.AppThemeMode
import app.toast.ToastManager

class CountrySaveFlow(private val activity: MainActivity, private val country: AppThemeMode) {
    suspend fun run() {
        val context = activity.preferencesManager.context
        val name = country.name

        ToastManager.saveTheme(context, name)

        context.getDataStore().edit(SetSelectedThemeCoroutine(name))
    }
}
