/*
 * Presents a Preferences flow as a Long flow: each collect subscribes upstream once and routes
 * every snapshot through EncodedLongCollector.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EncodedLongFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(EncodedLongCollector(collector))
    }
}
