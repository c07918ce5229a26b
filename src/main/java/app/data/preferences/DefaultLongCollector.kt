/*
 * Forwards the LONG_VALUE entry of each Preferences snapshot downstream, and emits -1 when that
 * key is absent from the snapshot.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultLongCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferencesManager.PreferenceKeys.LONG_VALUE] ?: -1L)
    }
}
