/*
 * Adapts a Preferences flow into a Boolean flow, and each collect call creates its own
 * EnabledFlagCollector around the given collector.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledFlagFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(EnabledFlagCollector(collector))
    }
}
