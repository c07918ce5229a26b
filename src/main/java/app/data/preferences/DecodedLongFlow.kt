/*
 * Wraps a Preferences flow so that each collection decodes every snapshot into a long through
 * DecodedLongCollector, with upstream errors passing through unchanged.
 */
package app.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DecodedLongFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DecodedLongCollector(collector))
    }
}
