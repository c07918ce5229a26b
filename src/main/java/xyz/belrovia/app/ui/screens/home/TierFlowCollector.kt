/*
 * Cold Flow mapping source strings to ServerCategory values; each collect wraps the downstream
 * collector in TierMappingCollector and collects the source through it.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.ui.home.ServerCategory

internal class TierFlowCollector(
    private val source: Flow<String>,
) : Flow<ServerCategory> {
    override suspend fun collect(collector: FlowCollector<ServerCategory>) {
        val mapping = TierMappingCollector(collector)
        source.collect(mapping)
    }
}
