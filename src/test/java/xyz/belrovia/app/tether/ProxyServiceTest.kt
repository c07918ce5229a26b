/*
 * Starts ProxyService through its binder and tunnels an HTTP CONNECT to a local listening socket.
 * It checks that the in-process interface and the marshalling Proxy report the same running state
 * and port.
 */
package xyz.belrovia.app.tether

import android.content.Intent
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProxyServiceTest {
    @Test
    fun startedThroughItsBinderTheProxyCarriesAConnection() {
        val binder = Robolectric.buildService(ProxyService::class.java).create().get().onBind(Intent())
        val control = ProxyControl.Stub.asInterface(binder)
        // A client in another process goes through the Proxy, which marshals each call.
        val remote = ProxyControl.Stub.Proxy().apply { this.binder = binder }
        // Port 0 picks a free port, and a backlog of 1 on loopback is enough for the single
        // tunnelled connection.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { target ->
            assertTrue(control.start())
            try {
                assertTrue(remote.isRunning())
                assertEquals(control.port, remote.port)
                Socket("127.0.0.1", remote.port).use { client ->
                    client.getOutputStream().write("CONNECT 127.0.0.1:${target.localPort} HTTP/1.1\r\n\r\n".toByteArray())
                    val reply = client.getInputStream().bufferedReader()
                    // The proxy answers the CONNECT with this status line and then a blank line
                    // before relaying bytes.
                    assertEquals("HTTP/1.1 200 Connection Established", reply.readLine())
                    assertEquals("", reply.readLine())
                    // accept returns only because the proxy has connected to the target. The bytes
                    // written here reach the client through that tunnel.
                    target.accept().use { it.getOutputStream().write("through the proxy\n".toByteArray()) }
                    assertEquals("through the proxy", reply.readLine())
                }
            } finally {
                // Stopped in finally so the proxy's port is released even when an assertion fails.
                // The stop goes through the Proxy, and the following check reads state through the
                // local interface.
                assertTrue(remote.stop())
            }
            assertFalse(control.isRunning())
        }
    }
}
