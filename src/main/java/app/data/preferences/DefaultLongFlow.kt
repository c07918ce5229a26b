/*
 * Exposes a Preferences flow as a flow of longs by routing each collection through a new
 * DefaultLongCollector instance.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultLongFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DefaultLongCollector(collector))
    }
}
