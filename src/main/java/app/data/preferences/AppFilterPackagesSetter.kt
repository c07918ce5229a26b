/*
 * Replaces the stored app filter package set with the given set when save is called.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class AppFilterPackagesSetter(private val prefs: MutablePreferences, private val packages: Set<String>) {
    fun save() { prefs[UserPreferencesManager.PreferenceKeys.appFilterPackages] = packages }
}
