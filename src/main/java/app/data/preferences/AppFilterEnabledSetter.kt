/*
 * Stores whether the app filter is on, as a suspend function applied to mutable preferences.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class AppFilterEnabledSetter(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) { prefs[UserPreferencesManager.PreferenceKeys.appFilterEnabled] = enabled }
}
