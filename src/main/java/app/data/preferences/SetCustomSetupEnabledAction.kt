package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the custom setup enabled state.
 */
internal class SetCustomSetupEnabledAction(
    private val preferences: MutablePreferences,
    private val customSetupEnabled: Boolean
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // False is written explicitly, so readers see a stored value, not absence.
        preferences[PreferenceKeys.CUSTOM_SETUP_ENABLED] = customSetupEnabled
    }
}
