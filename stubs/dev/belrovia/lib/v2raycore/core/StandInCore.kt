// Stand-in for the V2Ray core engine (the native libv2ray under dev.belrovia.lib.v2raycore, not
// served). It speaks no proxy protocol: it takes the JSON config, checks that it parses, opens the
// local inbound ports the config names (socks / http) and accepts on them, and names the server of
// the first outbound. Each connection accepted on an inbound is carried as it is to that server,
// and the bytes carried each way are counted (the core's traffic totals).
package dev.belrovia.lib.v2raycore.core

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class StandInCore(configJson: String) {
    private val root = JSONObject(configJson)
    private val sockets = CopyOnWriteArrayList<Closeable>()

    /** Bytes carried towards the server and back from it. */
    val uplink = AtomicLong()
    val downlink = AtomicLong()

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
            while (!socket.isClosed) {
                val client = socket.accept()
                Thread({ carry(client) }, "v2ray-carry").start()
            }
        } catch (_: Exception) {
        }
    }

    /** Carries [client]'s connection to the outbound server and back until either side ends it. */
    private fun carry(client: Socket) {
        sockets.add(client)
        try {
            val (host, port) = outboundServer() ?: return
            Socket(host, port).use { server ->
                sockets.add(server)
                Thread({ copy(client.getInputStream(), server.getOutputStream(), uplink); runCatching { server.shutdownOutput() } }, "v2ray-up").start()
                copy(server.getInputStream(), client.getOutputStream(), downlink)
            }
        } catch (_: Exception) {
        } finally {
            runCatching { client.close() }
        }
    }

    /**
     * The core's probe through the configured server (as V2Ray's delay test, an HTTP request for
     * generate_204): connects, hands [connected] the milliseconds of the connect (-1 when the server
     * cannot be reached), sends the request and reads what the server answers within 5 s.
     */
    fun probe(connected: (Long) -> Unit) {
        val (host, port) = outboundServer() ?: return
        val begin = System.currentTimeMillis()
        Socket().also { sockets.add(it) }.use { socket ->
            try {
                socket.connect(InetSocketAddress(host, port), 5000)
            } catch (_: Exception) {
                return connected(-1L)
            }
            connected(System.currentTimeMillis() - begin)
            val request = "GET /generate_204 HTTP/1.1\r\nHost: www.google.com\r\nConnection: close\r\n\r\n".toByteArray()
            copy(request.inputStream(), socket.getOutputStream(), uplink)
            socket.soTimeout = 5000
            copy(socket.getInputStream(), OutputStream.nullOutputStream(), downlink)
        }
    }

    private fun copy(input: InputStream, output: OutputStream, count: AtomicLong) {
        val buffer = ByteArray(8192)
        try {
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                output.write(buffer, 0, n)
                count.addAndGet(n.toLong())
            }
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
