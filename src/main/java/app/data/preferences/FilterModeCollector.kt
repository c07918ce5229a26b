/*
 * Emits the FILTER_MODE entry of each Preferences snapshot, or the string BASIC when no mode has
 * been saved yet.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FilterModeCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferencesManager.PreferenceKeys.FILTER_MODE] ?: "BASIC")
    }
}
