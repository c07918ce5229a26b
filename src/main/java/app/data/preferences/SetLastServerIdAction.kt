package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last server ID.
 */
internal class SetLastServerIdAction(
    private val preferences: MutablePreferences,
    private val lastServerId: Long
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Any Long is accepted, including zero and negatives; no range check.
        preferences[PreferenceKeys.LAST_SERVER_ID] = lastServerId
    }
}
