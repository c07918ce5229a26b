/*
 * Acts as a suspend (MutablePreferences) -> Unit, so an instance can be handed straight to a
 * DataStore edit that stores or removes the preferred country.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the preferred country.
 */
internal class SetPreferredCountryAction(
    private val preferredCountry: String?
) : suspend (MutablePreferences) -> Unit {
    /**
     * Executes the action.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // With null, the stored key is deleted and afterwards reads as absent.
        if (preferredCountry == null) {
            preferences.remove(PreferenceKeys.PREFERRED_COUNTRY)
        } else {
            preferences[PreferenceKeys.PREFERRED_COUNTRY] = preferredCountry
        }
    }
}
