/*
 * Maps each Preferences snapshot to a Float parsed from a stored string and forwards it
 * downstream.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefCollector(
    private val downstream: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val encoded = value[UserPreferencesManager.PreferenceKeys.floatPrefKey] ?: "0.0"

        // A missing key becomes "0.0", and text that does not parse, such as "abc", also yields
        // 0f.
        downstream.emit(encoded.toFloatOrNull() ?: 0f)
    }
}
