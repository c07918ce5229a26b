/*
 * Resolves each emitted server's host to an IP address string in searchQueryState; null servers
 * and ids -1 and -2 get a fixed address, and any failure gives 127.0.0.1.
 */
package xyz.belrovia.app.ui.screens.home

import app.ads.HostParser
import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.domain.model.Server
import java.net.InetAddress

internal class ServerHostResolver(
    private val model: HomeViewModel,
) : FlowCollector<Server?> {
    override suspend fun emit(server: Server?) {
        if (server == null || server.id == -1L) {
            model.searchQueryState.value = "104.244.42.1"
            return
        } else if (server.id == -2L) {
            model.searchQueryState.value = "104.244.42.1"
            return
        }
        // Cleared first so observers do not keep the previous server's address during the lookup.
        model.searchQueryState.value = ""
        try {
            var hostVal: String? = server.host
            if (!hostVal.isNullOrBlank()) {
                val trimmed = hostVal.trim()
                // Hosts starting with a brace or spanning several lines go through stripRandomTag;
                // other non-blank hosts go through normalizeHost.
                hostVal = if (trimmed.startsWith("{")) {
                    HostParser.stripRandomTag(hostVal)
                } else if (trimmed.contains("\n") || trimmed.contains("\r")) {
                    HostParser.stripRandomTag(hostVal)
                } else {
                    HostParser.normalizeHost(hostVal)
                }
            }
            val hostPort = HostParser.parseHostAndPort(hostVal ?: server.host, null)
            val host: String = hostPort.first
            // getByName may block on DNS; an unresolvable host throws and ends in the catch below.
            val address = InetAddress.getByName(host).hostAddress
            if (address != null) {
                model.searchQueryState.value = address
            } else {
                model.searchQueryState.value = "127.0.0.1"
            }
        } catch (e: Exception) {
            model.searchQueryState.value = "127.0.0.1"
        }
    }
}
