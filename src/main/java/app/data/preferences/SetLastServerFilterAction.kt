package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last server filter.
 */
internal class SetLastServerFilterAction(
    private val lastServerFilter: String
) : suspend (MutablePreferences) -> Unit {
    /**
     * Executes the action.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // An empty filter is stored as an empty string, not as a removed key.
        preferences[PreferenceKeys.LAST_SERVER_FILTER] = lastServerFilter
    }
}
