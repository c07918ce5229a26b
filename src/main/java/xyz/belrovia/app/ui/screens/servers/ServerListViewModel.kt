/*
 * Holds the latest server list from the repository and derives from it the list shown on screen
 * plus the category and host-type options. Repository emissions land in _servers unless paused is
 * set. availableHostTypes, availableCategories and servers each re-derive from that one flow and
 * are shared eagerly in viewModelScope. User choices are written into their own MutableStateFlows,
 * and servers recomputes whenever the list or any of the four choices changes. Favourites are
 * changed either through the repository or by rewriting the local list directly.
 */
package xyz.belrovia.app.ui.screens.servers

import app.ui.home.ServerFilter
import domain.ServersUseCase
import filter.GroupMode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType

@HiltViewModel
class ServerListViewModel @Inject constructor(
    val serversUseCase: ServersUseCase
) : ViewModel() {

    /**
     * When true, incoming server list emissions are ignored and the list on screen
     * stays as it is.
     */
    var paused = false

    /**
     * Sole source for every derived flow; it starts empty, so the screen shows nothing until the
     * repository's first emission arrives.
     */
    val _servers = MutableStateFlow<List<Server>>(emptyList())

    val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    val _categoryFilter = MutableStateFlow(ServerFilter.ALL)
    val categoryFilter = _categoryFilter.asStateFlow()

    val _groupMode = MutableStateFlow(GroupMode.BY_COUNTRY)
    val groupMode = _groupMode.asStateFlow()

    /** null, blank or "ALL" shows every host type; otherwise only servers whose host type matches. */
    val _hostTypeFilter = MutableStateFlow<String?>(null)
    val hostTypeFilter = _hostTypeFilter.asStateFlow()

    val availableHostTypes: StateFlow<List<String>> = _servers
        .map { list ->
            list.mapNotNull { server ->
                // Host type per protocol; blank values fall back to a default
                val hostType = when (server.protocol) {
                    // A blank V2RAY value counts as "NORMAL", and a blank OVPN or SSH value counts
                    // as "IP"; any other protocol yields null and is dropped.
                    Protocol.V2RAY -> server.v2rayHostType.ifBlank { "NORMAL" }
                    Protocol.OVPN, Protocol.SSH -> server.serverHostType.ifBlank { "IP" }
                    else -> null
                }
                // Upper-casing happens before distinct, so "ip" and "IP" collapse into one option.
                hostType?.uppercase()?.trim()
            }
                .distinct()
                .filter { it.isNotBlank() }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * A category is offered only when at least one online server fits it; OFFLINE is offered when
     * any server is offline, and ALL is always offered. Every entry is offered until the first
     * mapping runs.
     */
    val availableCategories: StateFlow<List<ServerFilter>> = _servers
        .map { list ->
            ServerFilter.entries.filter { cat ->
                when (cat) {
                    ServerFilter.ALL -> true
                    ServerFilter.FAVORITES -> list.any { it.isFavorite && it.isOnline }
                    ServerFilter.BASIC -> list.any { it.serverType == ServerType.BASIC && it.isOnline }
                    ServerFilter.VIP -> list.any { it.serverType == ServerType.VIP && it.isOnline }
                    ServerFilter.PRO -> list.any { it.serverType == ServerType.PRO && it.isOnline }
                    ServerFilter.GAMING -> list.any { it.isGaming && it.isOnline }
                    ServerFilter.OFFLINE -> list.any { !it.isOnline }
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ServerFilter.entries)

    /**
     * Runs the steps category, then host type, then search, then sort, again on every change to
     * any of the five inputs.
     */
    val servers: StateFlow<List<Server>> = combine(
        _servers, _categoryFilter, _searchQuery, _groupMode, _hostTypeFilter
    ) { list, category, query, group, hostType ->
        val categoryFiltered = when (category) {
            // Offline servers are hidden by every category except OFFLINE.
            ServerFilter.ALL -> list.filter { it.isOnline }
            ServerFilter.FAVORITES -> list.filter { it.isFavorite && it.isOnline }
            ServerFilter.BASIC -> list.filter { it.serverType == ServerType.BASIC && it.isOnline }
            ServerFilter.VIP -> list.filter { it.serverType == ServerType.VIP && it.isOnline }
            ServerFilter.PRO -> list.filter { it.serverType == ServerType.PRO && it.isOnline }
            ServerFilter.GAMING -> list.filter { it.isGaming && it.isOnline }
            ServerFilter.OFFLINE -> list.filter { !it.isOnline }
        }
        // Any other filter value is compared, ignoring case, with the trimmed per-protocol host
        // type. For example, a filter of "normal" matches a V2RAY server whose v2rayHostType is
        // blank. Protocols outside the three get "", so they never match a non-blank filter.
        val hostFiltered = if (hostType.isNullOrBlank() || hostType.equals("ALL", ignoreCase = true))
            categoryFiltered
        else
            categoryFiltered.filter { server ->
                val serverHostType = when (server.protocol) {
                    Protocol.V2RAY -> server.v2rayHostType.ifBlank { "NORMAL" }
                    Protocol.OVPN, Protocol.SSH -> server.serverHostType.ifBlank { "IP" }
                    else -> ""
                }
                serverHostType.trim().equals(hostType, ignoreCase = true)
            }
        // A blank query keeps everything; otherwise the query must occur, ignoring case, in the
        // name, the country or the host.
        val searched = hostFiltered.filter {
            query.isBlank() ||
            it.name.contains(query, ignoreCase = true) ||
            it.country.contains(query, ignoreCase = true) ||
            it.host.contains(query, ignoreCase = true)
        }
        // false sorts before true, so the !isOnline key places online servers ahead of offline
        // ones within each key. BY_HOST_TYPE sorts on the raw v2rayHostType, not the fallback
        // value that the host-type filter uses.
        when (group) {
            GroupMode.BY_COUNTRY -> searched.sortedWith(compareBy({ it.country }, { !it.isOnline }, { it.name }))
            GroupMode.BY_HOST_TYPE -> searched.sortedWith(compareBy({ it.v2rayHostType }, { !it.isOnline }, { it.name }))
            GroupMode.BY_PING -> searched.sortedWith(compareBy({ !it.isOnline }, { it.latency }))
            GroupMode.BY_UUID -> searched.sortedWith(compareBy({ !it.isOnline }, { it.customV2rayUuid }))
            GroupMode.BY_PASSWORD -> searched.sortedWith(compareBy({ !it.isOnline }, { it.customPassword }, { it.name }))
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // Server type matching the selected category, shared eagerly
        _categoryFilter
            .map { category ->
                when (category) {
                    ServerFilter.BASIC -> ServerType.BASIC
                    ServerFilter.VIP -> ServerType.VIP
                    ServerFilter.PRO -> ServerType.PRO
                    else -> null
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // Collects for the ViewModel's lifetime. Emissions that arrive while paused is set are
        // discarded, not queued, so after unpausing the list changes only on the next emission.
        viewModelScope.launch {
            serversUseCase.repository.getServers()
                .collect { newServers ->
                    if (!paused) _servers.value = newServers
                }
        }
    }

    fun toggleFavorite(id: Long) {
        // An id that is missing from the current list makes the call return silently.
        val server = _servers.value.firstOrNull { it.id == id } ?: return
        viewModelScope.launch {
            // The repository receives a copy with the flag flipped; this method leaves _servers
            // itself unchanged.
            serversUseCase.repository.toggleFavorite(server.copy(isFavorite = !server.isFavorite))
        }
    }

    // The names the Servers tab (ServerListScreen) reads and sets these under.
    val selectedCategory: StateFlow<ServerFilter> get() = categoryFilter
    val categories: StateFlow<List<ServerFilter>> get() = availableCategories
    val nodeSortMode: StateFlow<GroupMode> get() = groupMode
    val selectedRegion: StateFlow<String?> get() = hostTypeFilter

    /** The host-type chips: "ALL" (every host type, as the filter reads it) before the host types on offer. */
    val regions: StateFlow<List<String>> = availableHostTypes.map { listOf("ALL") + it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf("ALL"))

    fun selectCategory(category: ServerFilter) { _categoryFilter.value = category }
    /**
     * Passing "ALL" removes host-type filtering, because servers treats it the same way as null or
     * blank.
     */
    fun selectRegion(region: String) { _hostTypeFilter.value = region }
    fun setSearchQuery(query: String) { _searchQuery.value = query }
    fun setNodeSortMode(mode: GroupMode) { _groupMode.value = mode }

    /** Marks as favourite exactly the servers whose ids are in [ids]. */
    fun updateFavorites(ids: Set<Long>) {
        // Changes only the local list, not the repository; the next repository emission replaces
        // it unless paused is set. Servers whose ids are not in ids lose their favourite flag.
        _servers.value = _servers.value.map { it.copy(isFavorite = it.id in ids) }
    }
}
