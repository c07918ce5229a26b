// Stand-in for the V2Ray core engine (the native libv2ray under dev.belrovia.lib.v2raycore, not
// served). It speaks no proxy protocol: it takes the JSON config, checks that it parses, opens the
// local inbound ports the config names (socks / http) and accepts on them, and names the server of
// the first outbound. Connections accepted on the inbounds are closed at once.
package dev.belrovia.lib.v2raycore.core

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.json.JSONObject

class StandInCore(configJson: String) {
    private val root = JSONObject(configJson)
    private val sockets = mutableListOf<ServerSocket>()

    /** Opens every inbound port; throws (after closing what it opened) when one cannot be bound. */
    fun start() {
        val inbounds = root.optJSONArray("inbounds")
        try {
            for (i in 0 until (inbounds?.length() ?: 0)) {
                val inbound = inbounds!!.getJSONObject(i)
                val listen = inbound.optString("listen", "127.0.0.1").ifBlank { "127.0.0.1" }
                val socket = ServerSocket()
                socket.reuseAddress = true
                socket.bind(InetSocketAddress(InetAddress.getByName(listen), inbound.getInt("port")))
                sockets.add(socket)
                Thread({ acceptLoop(socket) }, "v2ray-inbound-${inbound.optString("tag")}").start()
            }
        } catch (e: Exception) {
            stop()
            throw e
        }
    }

    private fun acceptLoop(socket: ServerSocket) {
        try {
            while (!socket.isClosed) socket.accept().close()
        } catch (_: Exception) {
        }
    }

    fun stop() {
        sockets.forEach { runCatching { it.close() } }
        sockets.clear()
    }

    fun inboundPort(protocol: String): Int {
        val inbounds = root.optJSONArray("inbounds") ?: return 0
        for (i in 0 until inbounds.length()) {
            val inbound = inbounds.getJSONObject(i)
            if (inbound.optString("protocol") == protocol) return inbound.optInt("port")
        }
        return 0
    }

    /** Host and port of the first outbound's server (vnext, servers or a wireguard peer). */
    fun outboundServer(): Pair<String, Int>? {
        val settings = root.optJSONArray("outbounds")?.optJSONObject(0)?.optJSONObject("settings") ?: return null
        val server = (settings.optJSONArray("vnext") ?: settings.optJSONArray("servers"))?.optJSONObject(0)
        if (server != null) return server.optString("address") to server.optInt("port")
        val endpoint = settings.optJSONArray("peers")?.optJSONObject(0)?.optString("endpoint") ?: return null
        return endpoint.substringBeforeLast(':') to (endpoint.substringAfterLast(':').toIntOrNull() ?: 0)
    }

    fun dnsServers(): List<String> {
        val servers = root.optJSONObject("dns")?.optJSONArray("servers") ?: return emptyList()
        return (0 until servers.length()).mapNotNull { (servers.opt(it) as? String)?.takeIf { s -> s.isNotBlank() } }
    }
}
