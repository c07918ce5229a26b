package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the auto server rotation state.
 */
internal class SetAutoServerRotationAction(
    private val autoServerRotation: Boolean
) : suspend (MutablePreferences) -> Unit {
    /**
     * Executes the action.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // Stores the flag directly; false is written as a value, not removed.
        preferences[PreferenceKeys.AUTO_SERVER_ROTATION] = autoServerRotation
    }
}
