/*
 * Emits the server list's rows into a LazyListScope. When no search or filter is active, it first
 * adds two pinned special entries. It then adds either header-plus-rows sections from
 * groupedServers or one flat run from filteredServers. The MutableState inputs are read at their
 * current values each time it runs. The selection, swipe and edit, delete, share and rename
 * holders are handed unchanged to the row composables, which share them with the caller.
 */
package serverlist

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import xyz.belrovia.app.data.model.Server
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ServerListContent(
    val groupedServers: Map<String, List<Server>>,
    val searchQuery: MutableState<String>,
    val typeFilter: MutableState<TypeFilter>,
    val countryFilter: MutableState<String?>,
    val pings: Map<Long, Int>,
    val selectedServerId: Long,
    val isConnected: Boolean,
    val context: Context,
    val homeViewModel: HomeViewModel,
    val onServerClick: (Server) -> Unit,
    val swipedServerId: MutableState<Long?>,
    val groupMode: MutableState<GroupMode>,
    val viewModel: ServerListViewModel,
    val serverToEdit: MutableState<Server?>,
    val serverToDelete: MutableState<Server?>,
    val serverToShare: MutableState<Server?>,
    val serverToRename: MutableState<Server?>,
    val filteredServers: MutableState<List<Server>>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The two pinned entries are only shown while no search or filter is active
        if (searchQuery.value.isBlank() && typeFilter.value === TypeFilter.ALL && countryFilter.value === null) {
            // Keys must be unique across the whole list. Ids -1 and -2 give "server_-1" and
            // "server_-2", so a real server with either id would collide with these entries.
            scope.item(key = "server_-1") {
                SpecialServerItem(-1L, pings, selectedServerId, isConnected, context, homeViewModel, onServerClick, swipedServerId)
            }
            scope.item(key = "server_-2") {
                SpecialServerItem(-2L, pings, selectedServerId, isConnected, context, homeViewModel, onServerClick, swipedServerId)
            }
        }
        // Only these two modes take the grouped path. Any other GroupMode falls through to the
        // flat list from filteredServers.
        if (groupMode.value === GroupMode.BY_COUNTRY || groupMode.value === GroupMode.BY_TYPE) {
            val iterator = groupedServers.entries.iterator()
            while (true) {
                if (!(iterator.hasNext())) {
                    break
                } else {
                    val entry = iterator.next()
                    // Empty groups are skipped, so a header never appears with no rows beneath it.
                    if (!(entry.value.isEmpty())) {
                        // The header key is "header_" plus the group name, e.g. "header_DE". The
                        // prefix keeps it apart from server keys, but a server listed in two
                        // groups would repeat its "server_" key.
                        scope.item(key = "header_" + entry.key) {
                            UpperCaseTextItem(entry.key)
                        }
                        // Grouped rows use ServerItemsContentAlt, while flat rows use
                        // ServerItemsContent. Both receive the same arguments.
                        scope.items(
                            items = entry.value,
                            key = { "server_${it.id}" },
                            itemContent = { server ->
                                ServerItemsContentAlt(
                                    server,
                                    pings,
                                    selectedServerId,
                                    viewModel,
                                    isConnected,
                                    context,
                                    homeViewModel,
                                    onServerClick,
                                    serverToEdit,
                                    serverToDelete,
                                    serverToShare,
                                    serverToRename,
                                    swipedServerId
                                )
                            }
                        )
                    }
                }
            }
        } else {
            // Read once, so every flat item comes from the same list snapshot.
            val servers = filteredServers.value
            scope.items(
                items = servers,
                key = { "server_${it.id}" },
                itemContent = { server ->
                    ServerItemsContent(
                        server,
                        pings,
                        selectedServerId,
                        viewModel,
                        isConnected,
                        context,
                        homeViewModel,
                        onServerClick,
                        serverToEdit,
                        serverToDelete,
                        serverToShare,
                        serverToRename,
                        swipedServerId
                    )
                }
            )
        }
    }
}
