package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HistoricalBytesOutCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored value, null when unset, is mapped to an Int by toIntSafeExtension.
        downstream.emit(value[UserPreferencesManager.PreferenceKeys.historicalBytesOutKey].toIntSafeExtension())
    }
}
