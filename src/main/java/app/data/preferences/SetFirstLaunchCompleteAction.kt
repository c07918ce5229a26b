package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the first launch complete state.
 */
internal class SetFirstLaunchCompleteAction : suspend (MutablePreferences) -> Unit {
    /**
     * Executes the action.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // Only ever writes false; this action cannot mark a first launch.
        preferences[PreferenceKeys.IS_FIRST_LAUNCH] = false
    }
}
