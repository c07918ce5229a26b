/*
 * Turns each string into a ServerFilter by enum name and forwards it downstream.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import app.ui.home.ServerFilter

internal class FilterMappingCollector(
    private val downstream: FlowCollector<ServerFilter>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // valueOf is case-sensitive, so unknown or differently cased names such as "all" fall back
        // to ALL instead of failing the flow.
        val filter = try { ServerFilter.valueOf(value) } catch (e: Exception) { ServerFilter.ALL }
        downstream.emit(filter)
    }
}
