/*
 * Emits the FILTER_PACKAGES entry of each Preferences snapshot as it is, so a missing key reaches
 * the collector as null.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FilterPackagesCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferencesManager.PreferenceKeys.FILTER_PACKAGES])
    }
}
