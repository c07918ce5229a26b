package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last server ID.
 */
internal class SetLastServerIdAction(
    private val lastServerId: Long
) : suspend (MutablePreferences) -> Unit {
    /**
     * Executes the action.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // Any Long is accepted, including zero and negatives; no range check.
        preferences[PreferenceKeys.LAST_SERVER_ID] = lastServerId
    }
}
