/*
 * Flips one package name in the stored app-filter set, removing it if present and adding it if
 * not, so running it twice restores the set.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class ToggleAppFilterPackageCoroutine(
    private val packageName: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = PreferenceKeys.APP_FILTER_PACKAGES
        // A missing key starts from an empty set.
        val currentSet: MutableSet<String> = preferences[key]?.toMutableSet() ?: mutableSetOf()
        if (currentSet.contains(packageName)) {
            currentSet.remove(packageName)
        } else {
            currentSet.add(packageName)
        }
        preferences[key] = currentSet
    }
}
