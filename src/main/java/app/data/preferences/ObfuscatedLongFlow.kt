package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObfuscatedLongFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each upstream snapshot yields exactly one decoded Long. Upstream errors reach the
        // collector unchanged.
        upstream.collect(ObfuscatedLongCollector(collector))
    }
}
