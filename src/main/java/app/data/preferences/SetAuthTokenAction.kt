package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the authentication token.
 */
internal class SetAuthTokenAction(
    private val preferences: MutablePreferences,
    private val token: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Replaces any earlier token; an empty string is stored, not removed.
        preferences[PreferenceKeys.AUTH_TOKEN] = token
    }
}
