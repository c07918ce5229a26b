package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class AppFilterEnabledSetter(private val prefs: MutablePreferences, private val enabled: Boolean) {
    /**
     * Overwrites only this key and leaves the other preferences unchanged.
     */
    fun save() { prefs[UserPreferencesManager.PreferenceKeys.appFilterEnabled] = enabled }
}
