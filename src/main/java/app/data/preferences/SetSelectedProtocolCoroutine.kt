/*
 * Run as a preferences edit, writes the protocol string under the selected-protocol key and
 * replaces any earlier value.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetSelectedProtocolCoroutine(
    private val protocol: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.SELECTED_PROTOCOL] = protocol
    }
}
