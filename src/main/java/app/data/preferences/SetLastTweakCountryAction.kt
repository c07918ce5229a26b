/*
 * Acts as a suspend (MutablePreferences) -> Unit, so an instance can be passed directly as a
 * DataStore edit transform that stores or removes the last tweak country.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last tweak country.
 */
internal class SetLastTweakCountryAction(
    private val lastTweakCountry: String?
) : suspend (MutablePreferences) -> Unit {
    /**
     * Executes the action.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // A null country removes the key instead of writing a value.
        if (lastTweakCountry == null) {
            preferences.remove(PreferenceKeys.LAST_TWEAK_COUNTRY)
        } else {
            preferences[PreferenceKeys.LAST_TWEAK_COUNTRY] = lastTweakCountry
        }
    }
}
