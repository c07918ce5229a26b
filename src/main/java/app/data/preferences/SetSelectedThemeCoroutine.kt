/*
 * Run as a preferences edit, stores the theme string under the selected-theme key and overwrites
 * any earlier choice.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetSelectedThemeCoroutine(
    private val theme: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.SELECTED_THEME] = theme
    }
}
