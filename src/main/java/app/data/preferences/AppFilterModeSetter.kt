/*
 * Writes the given app filter mode string into mutable preferences when invoked, replacing any
 * prior value.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class AppFilterModeSetter(private val mode: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) { prefs[UserPreferencesManager.PreferenceKeys.appFilterMode] = mode }
}
