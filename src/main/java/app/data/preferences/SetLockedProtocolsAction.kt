package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the locked protocols.
 */
internal class SetLockedProtocolsAction(
    private val preferences: MutablePreferences,
    private val lockedProtocols: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Replaces the whole locked list string; nothing merges it with the earlier value.
        preferences[PreferenceKeys.LOCKED_PROTOCOLS] = lockedProtocols
    }
}
