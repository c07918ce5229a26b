/*
 * Fills a lazy list with optional featured entries at the top, then each non-empty group under a
 * header with one row per server. Groups come in the SortedMap's key order, and every item key
 * must be unique within the list.
 */
package app.ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.Server
import java.util.SortedMap

internal class ServerListContent2(
    val serversByGroup: SortedMap<String, List<Server>>,
    val searchQueryState: MutableState<String>,
    val filterState: MutableState<ServerFilter>,
    val selectedIdState: MutableState<String?>,
    val server: Server,
    val username: Map<*, *>,
    val navigator: W5.c_2,
    val resources: V.T3_2,
    val onSelect: Function1<Server?, Unit?>,
    val tag: String,
    val onRetry: Function1<Server?, Unit?>,
    val onDelete: Function1<Server?, Unit?>,
    val context: Context
) : Function1<LazyListScope, Unit> {

    override fun invoke(LazyListScope: LazyListScope) {
        // Featured servers (only shown when no filters are active)
        if (searchQueryState.value.isBlank() && filterState.value == ServerFilter.ALL && selectedIdState.value == null) {
            // The fixed negative suffixes keep these keys apart from the server_<id> keys below,
            // unless a server id is itself -1 or -2.
            LazyListScope.item(key = "server_-1") {
                ServerListItem(
                    server = server,
                    username = username,
                    onConnect = navigator,
                    resources = resources,
                    onConfigure = onSelect
                )
            }
            // Both featured rows receive the same server and callbacks; only the composable
            // differs.
            LazyListScope.item(key = "server_-2") {
                BestServerItem(
                    server = server,
                    username = username,
                    onConnect = navigator,
                    resources = resources,
                    onConfigure = onSelect
                )
            }
        }
        // A group whose list is empty gets neither a header nor rows.
        serversByGroup.forEach { (group, servers) ->
            if (servers.isNotEmpty()) {
                LazyListScope.item(key = "header_$group") {
                    UpperCaseTitleItem(name = group)
                }
                // There is one item per server, keyed by its id; the same id in two groups would
                // give duplicate keys, which the lazy list rejects. ServerItemContent receives the
                // whole group list plus the index to pick its row.
                LazyListScope.items(
                    count = servers.size,
                    key = { index -> "server_${servers[index].id}" }
                ) { index ->
                    ServerItemContent(
                        servers = servers,
                        group = tag,
                        selected = server,
                        tests = username,
                        onDelete = onRetry,
                        onEdit = onDelete,
                        context = context,
                        onConnect = navigator,
                        resources = resources,
                        onConfigure = onSelect,
                        index = index
                    )
                }
            }
        }
    }
}
