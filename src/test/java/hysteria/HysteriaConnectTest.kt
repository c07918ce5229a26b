/*
 * Starts a Hysteria session from the manager of a created VpnTunnelService, with a stub client
 * binary and a loopback UDP socket acting as the server. The client's first datagram must carry
 * the credentials. A one-byte reply must bring the manager to Connected. After the traffic stats
 * begin, a disconnect must end the helper process and stop the service.
 */
package hysteria

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xyz.belrovia.app.ShadowTunBuilder
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.VpnConfig
import xyz.belrovia.app.tunnel.service.VpnTunnelService

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class HysteriaConnectTest {
    @Test
    fun writtenConfigReachesTheClientProcessWhichReportsConnected() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The binary overwrites any earlier copy and is made executable before the start command
        // runs.
        File("../stubs/dev/belrovia/bin/libisvhys").copyTo(File(app.filesDir, "libisvhys"), true).setExecutable(true)
        // The 20 s timeout makes receive throw rather than block forever.
        val udp = DatagramSocket(0, InetAddress.getLoopbackAddress()).apply { soTimeout = 20_000 }
        val controller = Robolectric.buildService(VpnTunnelService::class.java).create()
        // The manager is taken from the created service, so the connect and the service share it.
        val manager = controller.get().connectionManager
        val server = Server(name = "Test", host = "127.0.0.1", port = udp.localPort, protocol = Protocol.HYSTERIA, country = "X", countryCode = "XX")
        runBlocking { manager.connect(server, VpnConfig(server = server, protocol = Protocol.HYSTERIA, username = "u", password = "p"), false) }
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)

        val hello = DatagramPacket(ByteArray(512), 512).also { udp.receive(it) }
        // The first datagram must be the username and password joined with a colon.
        assertEquals("u:p", String(hello.data, 0, hello.length))
        // The reply goes back to the datagram's sender address.
        udp.send(DatagramPacket(byteArrayOf(1), 1, hello.socketAddress))
        runBlocking { withTimeout(20_000) { manager.connectionState.first { it is ConnectionState.Connected } } }

        // Disconnect as the app does, once the stats loop runs, and let the service stop.
        val process = controller.get().helperProcess!!
        // connectedSince turns positive once the stats loop runs.
        runBlocking { withTimeout(20_000) { manager.trafficState.first { it.connectedSince > 0 } } }
        runBlocking { manager.disconnect() }
        // The stop intent is delivered with start id 2.
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        // waitFor returns false if the client is still running after 10 seconds.
        assertTrue(process.waitFor(10, TimeUnit.SECONDS))
        // The loop polls for up to 100 × 100 ms, that is 10 seconds.
        repeat(100) { if (!shadowOf(controller.get()).isStoppedBySelf) Thread.sleep(100) }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        udp.close()
    }
}
