package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the device restriction state.
 */
internal class SetDeviceRestrictedAction(
    private val preferences: MutablePreferences,
    private val deviceRestricted: Boolean
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Overwrites the previous restriction flag; this action never clears the key.
        preferences[PreferenceKeys.DEVICE_RESTRICTED] = deviceRestricted
    }
}
