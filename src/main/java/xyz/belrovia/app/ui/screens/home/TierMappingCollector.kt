/*
 * Turns each string into a ServerCategory by enum name and forwards it.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import app.ui.home.ServerCategory

internal class TierMappingCollector(
    private val downstream: FlowCollector<ServerCategory>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Any string that isn't exactly a constant's name becomes COUNTRY instead of ending the
        // flow with an exception.
        val category = try { ServerCategory.valueOf(value) } catch (e: Exception) { ServerCategory.COUNTRY }
        downstream.emit(category)
    }
}
