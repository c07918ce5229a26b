/*
 * Writes or clears the last tweak carrier in a caller-supplied MutablePreferences when execute
 * runs; the caller owns that object and any commit of it.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last tweak carrier.
 */
internal class SetLastTweakCarrierAction(
    private val preferences: MutablePreferences,
    private val lastTweakCarrier: String?
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // A null carrier removes the key, so it later reads as absent.
        if (lastTweakCarrier == null) {
            preferences.remove(PreferenceKeys.LAST_TWEAK_CARRIER)
        } else {
            preferences[PreferenceKeys.LAST_TWEAK_CARRIER] = lastTweakCarrier
        }
    }
}
