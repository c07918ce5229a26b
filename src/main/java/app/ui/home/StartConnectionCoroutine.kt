/*
 * Picks a server for the home view model and starts a VPN connection to it. A force-update check
 * can stop the call first. A torrent-only override path connects at once, while the normal path
 * resolves the selection: id -1 rotates among the three fastest eligible servers, id -2 rotates
 * among the three best by a latency and load score, and any other id is checked against the plan
 * level. Each connecting path restarts the watchdog job and then suspends while the connect flow
 * is collected; failures end in an error toast.
 */
package app.ui.home

import app.ads.AppUpdateHelper
import app.logging.AppLogTree
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun startConnectionCoroutine(viewModel: HomeViewModel, clearExcluded: Boolean) {
    // pendingProtocols holds ids of servers already tried; it is cleared only when clearExcluded
    // is false, so the filters below then start from an empty set.
    if (!clearExcluded) {
        viewModel.pendingProtocols.clear()
    }

    // Force-update required before connecting
    if (viewModel.forceUpdate.value && AppUpdateHelper.isNewerVersion(viewModel.latestAppVersion.value)) {
        // The toast runs on the main dispatcher, and the return skips every later step, including
        // the global log switch.
        withContext(Dispatchers.Main) {
            ToastManager.show(viewModel.context, "Update required to connect. Please install the latest version.", isError = true)
        }
        return
    }

    val tOly = viewModel.torrentOnlyState.value
    // A missing map entry for the selected protocol counts as false.
    val showLogs = viewModel.protocolEnabled.value[viewModel.selectedProtocol.value] ?: false
    val protoConf = viewModel.protocolConfig.value
    val override = tOly && HomeViewModel.isOverrideServer(viewModel, protoConf)
    // Logging is muted only on the override path while the protocol's flag is off; every call that
    // gets this far rewrites the global AppLogTree switch.
    val muted = tOly && override && !showLogs

    AppLogTree.enabled = !muted

    if (override) {
        // Without a selected override, a Server with id -99, empty host and port 0 is built for
        // the current protocol.
        var server = viewModel.selectedServerOverrideState.value ?: Server(
            id = -99L,
            name = "Override Server",
            host = "",
            region = "",
            port = 0,
            protocol = viewModel.selectedProtocol.value,
            country = "Global",
            countryCode = "GLOBAL",
            isOnline = true,
            serverType = ServerType.BASIC
        )

        viewModel.selectedServer = server

        val config = viewModel.buildVpnConfig(server)

        // Cancelling first keeps an earlier watchdog job from running beside the new one; collect
        // then suspends until the connect flow completes and discards its values.
        viewModel.pendingRequest?.cancel()
        viewModel.pendingRequest = viewModel.viewModelScope.launch {
            viewModel.connectionWatchdog(server)
        }
        viewModel.connectVpnUseCase(config.server, config).collect { }
        return
    }

    var travel = viewModel.selectedServerOverrideState.value ?: return

    // Restricted devices may not use VIP or PRO servers
    if (viewModel.proEnabled.value && (travel.serverType == ServerType.VIP || travel.serverType == ServerType.PRO)) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            ToastManager.show(viewModel.context, "Device restricted by administrator. VIP servers are unavailable.", isError = true)
        }
        return
    }

    val lockingSaleSagas = viewModel.proEnabled.value
    // With proEnabled the level is forced to BASIC, so only BASIC servers pass the type checks
    // below.
    val activeRewardLevel = if (lockingSaleSagas) "BASIC" else viewModel.planType.value.uppercase()

    val resultServer: Server?

    if (travel.id == -1L) {
        // Eligible means an id other than -1 or -2, online, not already tried, and a type the
        // level allows: VIP needs VIP or PRO, PRO needs PRO.
        val filtered = viewModel.filteredServersFlow.value.filter { s ->
            s.id != -1L && s.id != -2L && s.isOnline && !viewModel.pendingProtocols.contains(s.id) && when (s.serverType) {
                ServerType.BASIC -> true
                ServerType.VIP -> !lockingSaleSagas && (activeRewardLevel == "VIP" || activeRewardLevel == "PRO")
                ServerType.PRO -> !lockingSaleSagas && activeRewardLevel == "PRO"
                else -> false
            }
        }.sortedBy { s -> s.latency }

        if (filtered.isNotEmpty()) {
            val top = filtered.take(3)
            // Masking clears the sign bit so the index stays non-negative after overflow;
            // retryCount 4 with three candidates picks index 1, and the next call picks index 2.
            resultServer = top[(viewModel.retryCount and 0x7fffffff) % top.size]
            viewModel.retryCount++
        } else {
            resultServer = null
        }
    } else if (travel.id == -2L) {
        // Unlike the -1 filter, already-tried servers stay in this list and are screened out only
        // after the pick.
        val allowedResort = viewModel.filteredServersFlow.value.filter { s ->
            s.id != -1L && s.id != -2L && s.isOnline && when (s.serverType) {
                ServerType.BASIC -> true
                ServerType.VIP -> !lockingSaleSagas && (activeRewardLevel == "VIP" || activeRewardLevel == "PRO")
                ServerType.PRO -> !lockingSaleSagas && activeRewardLevel == "PRO"
                else -> false
            }
        }

        val candidate: Server?
        if (allowedResort.isNotEmpty()) {
            // Each latency is divided by the largest one, which is floored at 1 so the division
            // never uses zero.
            val bestLatency = allowedResort.maxOf { s -> s.latency }.coerceAtLeast(1L)

            val ranked = allowedResort.map { s ->
                val normalizedLatency = (s.latency.toDouble() / bestLatency.toDouble()) * 100.0
                val loadPenalty = s.load.coerceIn(0, 100).toDouble()
                // Lower scores win: with a largest latency of 200, a server at latency 100 and
                // load 50 scores 50*0.6 + 50*0.4 = 50. Ties fall back to latency, then id.
                val score = (normalizedLatency * 0.6) + (loadPenalty * 0.4)
                Pair(s, score)
            }.sortedWith(compareBy({ entry: Pair<Server, Double> -> entry.second }, { entry: Pair<Server, Double> -> entry.first.latency }, { entry: Pair<Server, Double> -> entry.first.id }))

            val topCandidates = ranked.take(3).map { entry -> entry.first }
            candidate = if (topCandidates.isEmpty()) {
                null
            } else {
                val picked = topCandidates[(viewModel.failureCount and 0x7fffffff) % topCandidates.size]
                viewModel.failureCount++
                picked
            }
        } else {
            candidate = null
        }

        // Fall back to the lowest-latency eligible server when nothing was picked or the pick was already tried
        resultServer = if (candidate == null || viewModel.pendingProtocols.contains(candidate.id)) {
            // Latencies of zero or below count as 9999, so those servers rank after any with a
            // smaller positive latency.
            viewModel.filteredServersFlow.value.filter { s ->
                s.id != -1L && s.id != -2L && s.isOnline && !viewModel.pendingProtocols.contains(s.id) && when (s.serverType) {
                    ServerType.BASIC -> true
                    ServerType.VIP -> !lockingSaleSagas && (activeRewardLevel == "VIP" || activeRewardLevel == "PRO")
                    ServerType.PRO -> !lockingSaleSagas && activeRewardLevel == "PRO"
                    else -> false
                }
            }.minByOrNull { s -> if (s.latency > 0L) s.latency else 9999L }
        } else {
            candidate
        }
    } else {
        // An explicitly chosen server passes only if its type fits: BASIC always, VIP when
        // unlocked at VIP or PRO level, PRO when unlocked at PRO level; any other type yields
        // null.
        resultServer = if (travel.serverType == ServerType.BASIC) {
            travel
        } else if (travel.serverType == ServerType.VIP && (lockingSaleSagas || (activeRewardLevel != "VIP" && activeRewardLevel != "PRO"))) {
            null
        } else if (travel.serverType != ServerType.VIP && (travel.serverType != ServerType.PRO || lockingSaleSagas || activeRewardLevel != "PRO")) {
            null
        } else {
            travel
        }
    }

    if (resultServer != null) {
        viewModel.selectedServer = resultServer
        // In torrent-only mode the server's own port is used, or 0 if it has none; otherwise
        // resolvePort decides from the reward state.
        val resolvedPort = if (viewModel.torrentOnlyState.value) {
            resultServer.port ?: 0
        } else {
            viewModel.resolvePort(resultServer, viewModel.rewardState.value)
        }
        // A port of zero or below becomes null in the config copy, while the watchdog receives the
        // server without that change.
        val finalServer = resultServer.copy(port = if (resolvedPort > 0) resolvedPort else null)
        val config = viewModel.buildVpnConfig(finalServer)

        viewModel.pendingRequest?.cancel()
        viewModel.pendingRequest = viewModel.viewModelScope.launch {
            viewModel.connectionWatchdog(resultServer)
        }
        viewModel.connectVpnUseCase(config.server, config).collect { }
    } else {
        // Only the -1 entry reports no servers; an empty -2 result and a rejected explicit server
        // both show Server locked.
        if (travel.id == -1L) {
            viewModel.viewModelScope.launch(Dispatchers.Main) { ToastManager.show(viewModel.context, "No servers available", isError = true) }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Main) { ToastManager.show(viewModel.context, "Server locked", isError = true) }
        }
    }
}
