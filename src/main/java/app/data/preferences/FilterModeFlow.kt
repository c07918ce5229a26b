/*
 * Maps a Preferences flow to filter-mode strings by collecting upstream through a fresh
 * FilterModeCollector on every collect.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterModeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FilterModeCollector(collector))
    }
}
