/*
 * Emits the BOOLEAN_FLAG entry for every Preferences snapshot and treats a missing key as true, so
 * the flag defaults to on.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class EnabledFlagCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferencesManager.PreferenceKeys.BOOLEAN_FLAG] ?: true)
    }
}
