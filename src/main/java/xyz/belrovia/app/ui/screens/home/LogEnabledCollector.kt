/*
 * Copies each emitted flag into AppLogTree.enabled, so the latest value wins.
 */
package xyz.belrovia.app.ui.screens.home

import app.logging.AppLogTree
import kotlinx.coroutines.flow.FlowCollector

object LogEnabledCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppLogTree.enabled = value
    }
}
