package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the custom protocol configs.
 */
internal class SetCustomProtocolConfigsAction(
    private val preferences: MutablePreferences,
    private val customProtocolConfigs: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Stored as one opaque string; replaces the whole previous value, never merges.
        preferences[PreferenceKeys.CUSTOM_PROTOCOL_CONFIGS] = customProtocolConfigs
    }
}
