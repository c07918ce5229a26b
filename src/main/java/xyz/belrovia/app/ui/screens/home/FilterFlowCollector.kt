/*
 * Cold Flow that maps source strings to ServerFilter values: each collect wraps the downstream
 * collector in FilterMappingCollector and collects the source through it.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.ui.home.ServerFilter

internal class FilterFlowCollector(
    private val source: Flow<String>,
) : Flow<ServerFilter> {
    override suspend fun collect(collector: FlowCollector<ServerFilter>) {
        val mapping = FilterMappingCollector(collector)
        source.collect(mapping)
    }
}
