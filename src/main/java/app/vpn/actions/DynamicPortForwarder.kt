/*
 * Construction binds the loopback socket and starts the accept thread; close() ends it by closing
 * that socket. Each client gets its own thread, which answers the SOCKS5 greeting without
 * authentication and reads one request. For CONNECT only, it then opens an SSH channel to the
 * requested host and port and copies bytes both ways.
 */
package app.vpn.actions

import com.trilead.ssh2.Connection
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * SOCKS5 dynamic forward (ssh -D) over an SSH connection: each CONNECT request opens a
 * direct-tcpip channel with [Connection.createLocalStreamForwarder]. Listens on 127.0.0.1:[port].
 */
class DynamicPortForwarder(private val connection: Connection, port: Int) : Thread("DynamicPortForwarder") {
    /**
     * reuseAddress must be set before bind to take effect; a bind failure throws from the
     * constructor, before any thread starts.
     */
    private val server = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port))
    }

    /**
     * Runs after the socket initializer above, so the thread never sees an unbound socket; as a
     * daemon it does not keep the process alive.
     */
    init {
        isDaemon = true
        start()
    }

    override fun run() {
        while (!server.isClosed) {
            val client = try { server.accept() } catch (_: IOException) { break }
            Thread({ serve(client) }, "socks-client").start()
        }
    }

    fun close() {
        try { server.close() } catch (_: IOException) {}
    }

    private fun serve(client: Socket) {
        try {
            val input = DataInputStream(client.getInputStream())
            val output = client.getOutputStream()
            // The greeting's method list is skipped unread, and method 0, no authentication, is
            // chosen regardless.
            if (input.readUnsignedByte() != 5) throw IOException("not SOCKS5")
            input.skipBytes(input.readUnsignedByte())
            output.write(byteArrayOf(5, 0))
            val header = ByteArray(4).also { input.readFully(it) }
            // The header is version, command, reserved and address type. Type 1 is four address
            // bytes, 4 is sixteen, and any other type is read as a length-prefixed name.
            val host = when (header[3].toInt()) {
                1 -> InetAddress.getByAddress(ByteArray(4).also { input.readFully(it) }).hostAddress
                4 -> InetAddress.getByAddress(ByteArray(16).also { input.readFully(it) }).hostAddress
                else -> String(ByteArray(input.readUnsignedByte()).also { input.readFully(it) })
            }
            val port = input.readUnsignedShort()
            if (header[1].toInt() != 1) {
                output.write(byteArrayOf(5, 7, 0, 1, 0, 0, 0, 0, 0, 0))
                throw IOException("SOCKS command ${header[1]} not supported")
            }
            val channel = try {
                connection.createLocalStreamForwarder(host, port)
            } catch (e: IOException) {
                output.write(byteArrayOf(5, 5, 0, 1, 0, 0, 0, 0, 0, 0))
                throw e
            }
            try {
                output.write(byteArrayOf(5, 0, 0, 1, 0, 0, 0, 0, 0, 0))
            } catch (e: IOException) {
                try { channel.close() } catch (_: IOException) {}
                throw e
            }
            // Either copy ending closes the client socket, which makes the other copy fail and end
            // too.
            Thread({ pipe(channel.inputStream, output, client) }, "socks-down").start()
            pipe(input, channel.outputStream, client)
            try { channel.close() } catch (_: IOException) {}
        } catch (_: Exception) {
            try { client.close() } catch (_: IOException) {}
        }
    }

    private fun pipe(from: InputStream, to: OutputStream, client: Socket) {
        try {
            val buffer = ByteArray(16384)
            while (true) {
                val n = from.read(buffer)
                if (n < 0) break
                to.write(buffer, 0, n)
                to.flush()
            }
        } catch (_: IOException) {
        } finally {
            try { client.close() } catch (_: IOException) {}
        }
    }
}
