/*
 * Picks a replacement server after a failed connection and restarts on it, or gives up when none
 * remains. Failed server ids collect in model.pendingProtocols so later rounds skip them; this
 * code empties that set only on the give-up path.
 */
package xyz.belrovia.app.ui.screens.home

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogTree
import app.logging.LogCategory
import app.data.preferences.SetLastServerIdAction
import app.data.preferences.dataStore
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType

internal class TriggerAutoFailoverContinuation(
    private val model: HomeViewModel,
    private val server: Server?,
    private val failedName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(value: CoroutineScope) {
        // Only an explicit false stops rotation; a true value or an empty flow (null) carries on.
        if (model.serverRepository.autoServerRotationEnabledFlow.firstOrNull() == false) {
            model.isConnecting = false
            AppLogTree.addEntry(
                LogCategory.APP,
                "Auto Server Failover is disabled in Settings. Skipping server rotation.",
                3,
            )
            return
        }

        // A null server or an id of 0 or less is not recorded.
        if (server != null && server.id > 0L) {
            model.pendingProtocols.add(server.id)
        }

        val proEnabled = model.proEnabled.value
        // With proEnabled, every VIP and PRO clause below fails, so only BASIC servers qualify;
        // otherwise plan "vip" admits BASIC and VIP, "pro" all three.
        val tierKey = if (proEnabled) "BASIC" else model.planType.value.uppercase()

        // Ids -1 and -2 are always excluded, along with offline servers, ids already tried and the
        // server that just failed.
        val candidates = model.filteredServersFlow.value.filter { candidate ->
            candidate.id != -1L &&
                candidate.id != -2L &&
                candidate.isOnline &&
                !model.pendingProtocols.contains(candidate.id) &&
                (server == null || candidate.id != server.id) &&
                (
                    candidate.serverType == ServerType.BASIC ||
                        (candidate.serverType == ServerType.VIP && !proEnabled && (tierKey == "VIP" || tierKey == "PRO")) ||
                        (candidate.serverType == ServerType.PRO && !proEnabled && tierKey == "PRO")
                    )
        }

        if (!candidates.isEmpty()) {
            // Lowest positive latency wins, with 0 or negative latency ranked last; ties go to
            // lower load, e.g. latencies 0 and 120 pick the 120 one.
            val sample = candidates.minWithOrNull(
                java.util.Comparator { lhs, rhs ->
                    val cmp = compareValues(
                        lhs.latency.takeIf { it > 0L } ?: Long.MAX_VALUE,
                        rhs.latency.takeIf { it > 0L } ?: Long.MAX_VALUE,
                    )
                    if (cmp != 0) cmp else compareValues(lhs.load, rhs.load)
                }
            ) ?: candidates.first()

            AppLogTree.addEntry(
                LogCategory.APP,
                "Auto Server Failover: Connection to [${server?.name ?: "Server"}] failed ($failedName). Rotating to [${sample.name}]...",
                4,
            )
            withContext(Dispatchers.Main, ConnectionFailedContinuation(sample, model))

            model.selectedServerOverrideState.value = sample
            val serverId = sample.id
            model.settingsRepository.context.dataStore.edit(SetLastServerIdAction(serverId))
            model.disconnectUseCase.invoke()
            // isDisconnecting is read only after this 800 ms pause; startConnection(true) is
            // launched on viewModelScope only if it is false, and this call returns without
            // awaiting it.
            delay(800)

            val launch = !model.isDisconnecting
            if (launch) {
                model.viewModelScope.launch { model.startConnection(true) }
            }
            return
        }

        // All servers failed
        AppLogTree.addEntry(
            LogCategory.APP,
            "Auto Server Failover: All available servers failed to connect",
            5,
        )
        // Give-up path: after the error notice, isConnecting is reset and the tried-id set cleared
        // so a later attempt considers every server again.
        withContext(Dispatchers.Main, AllServersFailedContinuation(model))
        model.isConnecting = false
        model.pendingProtocols.clear()
        model.disconnectUseCase.invoke()
    }
}
