/*
 * Runs a loopback listener whose accept loop gives each client its own thread. That thread reads
 * an optional CONNECT header to pick the target, then opens the upstream through open, which
 * applies the proxy CONNECT, TLS with SNI, and the mode payload or WebSocket upgrade in that
 * order. It then copies bytes both ways with two pipe calls. bindLocalServer must succeed before
 * start, or run returns at once. Every client and upstream socket goes into one shared list, so
 * shutdown can close them all, which ends the pipes and the accept loop.
 */
package app.relay

import android.net.VpnService
import app.payload.PayloadManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Base64
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import timber.log.Timber

/**
 * Local relay between a tunnel client (SSH or OpenVPN) and the server: each accepted connection is
 * carried to the server directly, through an HTTP proxy, over TLS, or over a WebSocket upgrade,
 * with the payload of the mode sent first. Upstream sockets are protected from the VPN.
 */
class ProxyRelayServer(
    private val vpnService: VpnService,
    private val config: ProxyConfig,
    private val payloadManager: PayloadManager,
) : Thread("ProxyRelayServer") {
    private var server: ServerSocket? = null
    /**
     * The list is copy-on-write because the accept and client threads add to it while shutdown
     * iterates over it from another thread; entries are only removed by shutdown.
     */
    private val sockets = java.util.concurrent.CopyOnWriteArrayList<Socket>()

    val localPort: Int get() = server?.localPort ?: config.localPort

    fun bindLocalServer(): Boolean = try {
        server = ServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), config.localPort))
        }
        true
    } catch (e: IOException) {
        log("ProxyRelay: cannot listen on ${config.localPort}: ${e.message}")
        false
    }

    override fun run() {
        val listener = server ?: return
        while (!listener.isClosed) {
            // accept throws once shutdown closes the listener, and that ends the loop.
            val client = try { listener.accept() } catch (_: IOException) { break }
            sockets.add(client)
            Thread({ serve(client) }, "ProxyRelay-client").start()
        }
    }

    fun shutdown() {
        try { server?.close() } catch (_: IOException) {}
        sockets.forEach { try { it.close() } catch (_: IOException) {} }
        sockets.clear()
    }

    private fun serve(client: Socket) {
        try {
            var host = config.sshHost
            var port = config.sshPort
            if (config.acceptsConnect) {
                val request = readHeader(client.getInputStream())
                // The target is the second word of the request line. For "CONNECT example.org:443
                // HTTP/1.1" this gives host example.org and port 443, and "[::1]:22" loses its
                // brackets. Any other request keeps the configured SSH host and port.
                val target = request.lineSequence().first().split(" ").getOrNull(1) ?: ""
                if (request.startsWith("CONNECT ", ignoreCase = true) && target.contains(':')) {
                    host = target.substringBeforeLast(':').trim('[', ']')
                    port = target.substringAfterLast(':').toIntOrNull() ?: port
                }
            }
            val upstream = open(host, port)
            sockets.add(upstream)
            if (config.acceptsConnect) {
                // The client hears that the tunnel is up only after the upstream is open; a
                // failure before this point closes the client without any reply.
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            }
            log("ProxyRelay: connected to $host:$port (${config.mode})")
            // Each pipe closes its destination socket when its source ends, so closing either side
            // ends both directions.
            Thread({ pipe(upstream.getInputStream(), client) }, "ProxyRelay-down").start()
            pipe(client.getInputStream(), upstream)
        } catch (e: Exception) {
            log("ProxyRelay: ${e.message}")
            try { client.close() } catch (_: IOException) {}
        }
    }

    /** Opens the upstream connection to [host]:[port] as the mode says. */
    private fun open(host: String, port: Int): Socket {
        val viaProxy = config.mode in setOf(RelayMode.HTTP_PROXY, RelayMode.SSL_PROXY, RelayMode.SSL_PROXY_PAYLOAD) &&
            !config.proxyHost.isNullOrBlank()
        val tls = config.mode in setOf(RelayMode.SSL, RelayMode.SSL_PAYLOAD, RelayMode.SSL_PROXY, RelayMode.SSL_PROXY_PAYLOAD) ||
            (config.mode == RelayMode.WEBSOCKET && config.useSsl)
        // TLS modes dial sslPort instead of the requested port. The proxy payload is formatted
        // with sslPort, while the SSL payload and the WebSocket request get the requested port.
        val targetPort = if (tls) config.sslPort else port
        var socket = if (viaProxy) tcp(config.proxyHost!!, config.proxyPort) else tcp(host, targetPort)
        try {
            if (viaProxy) {
                val payload = config.httpPayload?.takeIf { it.isNotBlank() } ?: "CONNECT [host_port] [protocol][crlf][crlf]"
                send(socket, payload, host, targetPort, "TO PROXY: ")
            }
            // TLS is layered on after the proxy has replied, so the handshake travels inside the
            // proxy tunnel.
            if (tls) socket = tls(socket, host, targetPort)
            when (config.mode) {
                RelayMode.SSL_PAYLOAD, RelayMode.SSL_PROXY_PAYLOAD -> config.sslPayload?.takeIf { it.isNotBlank() }
                    ?.let { send(socket, it, host, port, "Payload: ") }
                RelayMode.WEBSOCKET -> {
                    // Each connection gets a fresh random 16-byte Base64 key for the version 13
                    // handshake; a non-blank httpPayload replaces the whole built request.
                    val key = Base64.getEncoder().encodeToString(ByteArray(16).also { SecureRandom().nextBytes(it) })
                    val request = config.httpPayload?.takeIf { it.isNotBlank() }
                        ?: ("GET ${config.wsPath ?: "/"} HTTP/1.1[crlf]Host: ${config.wsHost?.ifBlank { null } ?: host}[crlf]" +
                            "Upgrade: websocket[crlf]Connection: Upgrade[crlf]Sec-WebSocket-Key: $key[crlf]Sec-WebSocket-Version: 13[crlf][crlf]")
                    send(socket, request, host, port, "WebSocket Handshake: ")
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Closing here stops a half-opened upstream from lingering when a payload or handshake
            // fails; the rethrow lets serve close the client.
            try { socket.close() } catch (_: IOException) {}
            throw e
        }
        return socket
    }

    private fun tcp(host: String, port: Int): Socket {
        val socket = Socket()
        // protect must come before connect, so that this socket is routed outside the VPN rather
        // than back into the tunnel it carries.
        vpnService.protect(socket)
        socket.connect(InetSocketAddress(host, port), 15000)
        socket.tcpNoDelay = true
        return socket
    }

    /** TLS over [raw], with the configured SNI; the server's certificate is not checked. */
    private fun tls(raw: Socket, host: String, port: Int): Socket {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(TrustAll), SecureRandom())
        val sni = config.sniHost?.takeIf { it.isNotBlank() } ?: host
        val socket = context.socketFactory.createSocket(raw, sni, port, true) as SSLSocket
        socket.sslParameters = socket.sslParameters.apply { serverNames = listOf(SNIHostName(sni)) }
        socket.startHandshake()
        log("SSL: handshake done with SNI $sni (${socket.session.protocol})")
        return socket
    }

    /** Sends a formatted payload and reads the reply's header, whatever its status. */
    private fun send(socket: Socket, payload: String, host: String, port: Int, label: String) {
        val text = payloadManager.format(payload, host, port)
        log(label + text.lineSequence().first())
        socket.getOutputStream().write(text.toByteArray())
        socket.getOutputStream().flush()
        // Reading the reply header here consumes it, so the tunnel client never sees it; only its
        // first line is logged.
        val reply = readHeader(socket.getInputStream())
        log("ProxyRelay: reply ${reply.lineSequence().first()}")
    }

    private fun readHeader(input: InputStream): String {
        val out = ByteArrayOutputStream()
        // Reads one byte at a time so nothing after the blank line is consumed. It stops at 16384
        // bytes and returns what it has; a stream that ends first throws.
        while (out.size() < 16384) {
            val b = input.read()
            if (b < 0) throw IOException("connection closed")
            out.write(b)
            val bytes = out.toByteArray()
            if (bytes.size >= 4 && String(bytes, bytes.size - 4, 4) == "\r\n\r\n") break
        }
        return out.toString()
    }

    private fun pipe(input: InputStream, to: Socket) {
        try {
            input.copyTo(to.getOutputStream())
        } catch (_: IOException) {
        } finally {
            try { to.close() } catch (_: IOException) {}
        }
    }

    private fun log(message: String) = Timber.tag("ProxyRelay").i(message)

    private object TrustAll : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
    }
}
