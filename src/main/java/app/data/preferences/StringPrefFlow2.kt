/*
 * Wraps a Preferences flow as a String flow; every collect starts one upstream collection feeding
 * StringPrefCollector.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow2(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringPrefCollector(collector))
    }
}
