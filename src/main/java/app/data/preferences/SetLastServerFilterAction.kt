package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last server filter.
 */
internal class SetLastServerFilterAction(
    private val preferences: MutablePreferences,
    private val lastServerFilter: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // An empty filter is stored as an empty string, not as a removed key.
        preferences[PreferenceKeys.LAST_SERVER_FILTER] = lastServerFilter
    }
}
