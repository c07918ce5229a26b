package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class AppFilterModeSetter(private val prefs: MutablePreferences, private val mode: String) {
    /**
     * Stores the mode exactly as given, without checking it.
     */
    fun save() { prefs[UserPreferencesManager.PreferenceKeys.appFilterMode] = mode }
}
