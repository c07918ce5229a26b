package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the imported protocols.
 */
internal class SetImportedProtocolsAction(
    private val preferences: MutablePreferences,
    private val importedProtocols: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Replaces the whole stored string; an empty string stays stored, not removed.
        preferences[PreferenceKeys.IMPORTED_PROTOCOLS] = importedProtocols
    }
}
