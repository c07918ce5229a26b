/*
 * Runs OpenVPN connects through VpnTunnelService under Robolectric, with ShadowTunBuilder in place
 * of the platform tunnel builder. Each test builds the service and calls connect on its connection
 * manager. It then feeds the intent that connect started back into onStartCommand, so the service
 * runs the same start path the app uses. The first test listens on a loopback port, expects
 * Connected and then disconnects. The second uses a port that was just closed and expects
 * Disconnected with a logged failure. Both tests wait until the service stops itself.
 */
package app.tunnel.ovpn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.logging.AppLogTree
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
class OvpnConnectTest {
    private val profile = "client\ndev tun\nproto udp\nremote vpn.example 1194\nauth-user-pass\ncipher AES-256-GCM"

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Connects through the app's own chain; the stand-in client gets the profile ConnectCoroutine built. */
    private fun connect(port: Int): VpnTunnelService {
        val controller = Robolectric.buildService(VpnTunnelService::class.java).create()
        val server = Server(name = "Test", host = "127.0.0.1", port = port, protocol = Protocol.OVPN, country = "X", countryCode = "XX")
        val config = VpnConfig(server = server, protocol = Protocol.OVPN, ovpnConfigText = profile, username = "vpnuser", password = "pw")
        runBlocking { controller.get().connectionManager.connect(server, config, false) }
        // connect only sends a start intent; delivering it to this controller with start id 1 runs
        // onStartCommand on the same service instance.
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        return controller.get()
    }

    private fun VpnTunnelService.awaitState(test: (ConnectionState) -> Boolean) =
        runBlocking { withTimeout(20_000) { connectionManager.connectionState.first(test) } }

    private fun VpnTunnelService.awaitStopped() {
        // Polls up to 100 times at 100 ms intervals, about 10 seconds, then asserts that the
        // service stopped itself.
        repeat(100) { if (!shadowOf(this).isStoppedBySelf) Thread.sleep(100) }
        assertTrue(shadowOf(this).isStoppedBySelf)
    }

    @Test
    fun profileReachesTheRemoteItNamesAndConnectedEventConnects() {
        // Port 0 picks a free port, and a backlog of 1 is enough for one client. soTimeout makes
        // accept fail after 20 seconds instead of blocking forever.
        val remote = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 20_000 }
        val service = connect(remote.localPort)
        remote.accept().use {
            service.awaitState { it is ConnectionState.Connected }
            // Disconnect as the app does, once the stats loop runs, and let the service stop.
            runBlocking { withTimeout(20_000) { service.connectionManager.trafficState.first { it.connectedSince > 0 } } }
            runBlocking { service.connectionManager.disconnect() }
            // Delivers the intent sent by disconnect with start id 2, which lets the service
            // finish its stop path.
            service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
            service.awaitStopped()
        }
        remote.close()
    }

    @Test
    fun transportErrorEventTakesTheErrorPath() {
        // Binding a socket and closing it at once leaves a loopback port with nothing listening,
        // so the connect attempt is refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).run { close(); localPort }
        val service = connect(closedPort)
        service.awaitState { it is ConnectionState.Disconnected }
        assertTrue(AppLogTree.logs.value.any { it.message == "OVPN: Failed to connect" })
        service.awaitStopped()
    }
}
