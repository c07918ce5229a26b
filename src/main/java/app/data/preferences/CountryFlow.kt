/*
 * Maps each Preferences snapshot to the stored COUNTRY string, one emission per snapshot. When the
 * key is absent, as in an empty Preferences, it emits the literal "COUNTRY" instead.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountryFlow(private val source: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CountryFlowCollector(collector))
    }

    class CountryFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val it = value[UserPreferencesManager.PreferenceKeys.COUNTRY]
            collector.emit(it ?: "COUNTRY")
        }
    }
}
