/*
 * Runs sheetScope.b() first, then hands getBestPerformanceServer() to onServerSelected.
 */
package app.ui.home

import V.T3_2
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.getBestPerformanceServer

suspend fun BestServerSelectedEffect(sheetScope: T3_2, onServerSelected: (Server) -> Unit) {
    sheetScope.b()
    onServerSelected(getBestPerformanceServer())
}
