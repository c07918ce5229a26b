/*
 * Removes the tier and pro account entries and sets the auth token to the given value; the changes
 * reach storage only through the store edit that owns these preferences.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class ProAccountClearer(private val prefs: MutablePreferences, private val value: String) {
    fun clear() {
        prefs.remove(UserPreferencesManager.PreferenceKeys.userTier)
        prefs.remove(UserPreferencesManager.PreferenceKeys.proEmail)
        prefs.remove(UserPreferencesManager.PreferenceKeys.proExpiry)
        prefs.remove(UserPreferencesManager.PreferenceKeys.proPlan)
        prefs[UserPreferencesManager.PreferenceKeys.authToken] = value
    }
}
