package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the auto server rotation state.
 */
internal class SetAutoServerRotationAction(
    private val preferences: MutablePreferences,
    private val autoServerRotation: Boolean
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Stores the flag directly; false is written as a value, not removed.
        preferences[PreferenceKeys.AUTO_SERVER_ROTATION] = autoServerRotation
    }
}
