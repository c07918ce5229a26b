package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the first launch complete state.
 */
internal class SetFirstLaunchCompleteAction(
    private val preferences: MutablePreferences
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Only ever writes false; this action cannot mark a first launch.
        preferences[PreferenceKeys.IS_FIRST_LAUNCH] = false
    }
}
