package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last tweak ID.
 */
internal class SetLastTweakIdAction(
    private val preferences: MutablePreferences,
    private val lastTweakId: Long
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Stored as given; zero and negative IDs are not rejected here.
        preferences[PreferenceKeys.LAST_TWEAK_ID] = lastTweakId
    }
}
