/*
 * Exposes a Preferences flow as a nullable String flow by wrapping each collector in
 * FilterPackagesCollector, and upstream errors propagate unchanged.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterPackagesFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FilterPackagesCollector(collector))
    }
}
