/*
 * Maps each Preferences snapshot to the GAMING_ROUTING string, emitting "ALL" whenever the key is
 * absent. Collectors therefore receive a value for every snapshot, including an empty Preferences.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GamingRoutingFlow(private val source: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(GamingRoutingFlowCollector(collector))
    }

    class GamingRoutingFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val it = value[UserPreferencesManager.PreferenceKeys.GAMING_ROUTING]
            collector.emit(it ?: "ALL")
        }
    }
}
