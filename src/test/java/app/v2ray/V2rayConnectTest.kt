/*
 * Connects VpnConnectionManager with a VLESS config from V2rayTunnel.ConfigBuilder that points at
 * a loopback ServerSocket. It then starts V2rayVPNService by hand from the intent the manager
 * queued. The tests cover a plain connect, an expired PRO tier being downgraded mid-session, and
 * the health check keeping or ending a session depending on whether the upstream answers. The
 * manager, the preferences and the upstream socket belong to one test instance. After each test
 * the session is disconnected, the looper is drained and the socket is closed.
 */
package app.v2ray

import android.app.Application
import android.app.NotificationManager
import androidx.datastore.preferences.core.edit
import app.data.preferences.PreferencesKeys
import app.data.preferences.dataStore
import app.logging.AppLogTree
import kotlin.concurrent.thread
import java.time.Duration
import kotlinx.coroutines.flow.first
import android.net.VpnService
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dev.belrovia.lib.v2raycore.services.V2rayVPNService
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol
import xyz.belrovia.app.domain.model.VpnConfig
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager
import app.data.preferences.UserPreferencesManager
import app.vpn.runnable.VpnNotifications
import xyz.belrovia.app.ShadowTunBuilder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class V2rayConnectTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = UserPreferencesManager(app)
    private val manager = VpnConnectionManager(app, VpnNotifications(app), preferences)
    /**
     * Port 0 lets the system pick a free port. connect uses it both as the config's address and as
     * the server's port.
     */
    private val upstream = ServerSocket(0)

    @After
    fun disconnect() {
        runBlocking { manager.disconnect() }
        // Draining the looper runs the stop work that the disconnect posted before the socket is
        // closed.
        shadowOf(Looper.getMainLooper()).idle()
        upstream.close()
    }

    @Test
    fun configFromConfigBuilderRunsAndReportsConnected() {
        connect(ServerType.BASIC)
        // Something must be listening on local port 10808 once connected. A refused connection
        // throws and fails the test.
        Socket("127.0.0.1", 10808).close()
        assertTrue(manager.connectionState.value is ConnectionState.Connected)
    }

    @Test
    fun anExpiredProTierEndsItsProSessionOnTheNextCoreReport() {
        runBlocking {
            preferences.setUserTier("PRO")
            // The expiry is stored as a millisecond string one minute in the past.
            app.dataStore.edit { it[PreferencesKeys.PRO_EXPIRY_DATE] = "${System.currentTimeMillis() - 60_000}" }
        }
        connect(ServerType.PRO)
        // The expiry does not stop the connect itself. It only ends the session at a later report,
        // which the wait below lets come due.
        assertTrue(manager.connectionState.value !is ConnectionState.Disconnected)
        hold(10) { manager.connectionState.value == ConnectionState.Disconnected }
        assertEquals(ConnectionState.Disconnected, manager.connectionState.value)
        // The tier falls back to BASIC, and notification 1003 is posted.
        assertEquals("BASIC", runBlocking { preferences.currentTier.first() })
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1003))
    }

    @Test
    fun anAnsweringServerKeepsTheSessionPastTheHealthCheckAndASilentOneEndsIt() {
        // The first connection to the server, the core's probe in the first session, is answered.
        thread { upstream.accept().use { it.getOutputStream().write("HTTP/1.1 204 No Content\r\n\r\n".toByteArray()) } }
        connect(ServerType.BASIC)
        // With a predicate that never holds, this runs the full 5 real seconds, about 50
        // iterations. That advances the looper roughly 50 seconds of its clock, so delayed checks
        // posted during the first session come due.
        hold(5) { false }
        assertTrue(manager.connectionState.value is ConnectionState.Connected)
        runBlocking { manager.disconnect() }
        // The stop work runs before the second session starts.
        shadowOf(Looper.getMainLooper()).idle()
        // The second session's probe is not answered.
        connect(ServerType.BASIC)
        hold(10) { manager.connectionState.value == ConnectionState.Disconnected }
        assertEquals(ConnectionState.Disconnected, manager.connectionState.value)
        // The silent upstream ends the session with this exact log message.
        assertTrue(AppLogTree.logs.value.any { it.message == "Disconnected: Server has no internet or is blocked by your ISP" })
    }

    /** Runs the main looper, a second of its clock each tenth of a real second, for [seconds] or until [done]. */
    private fun hold(seconds: Int, done: () -> Boolean) {
        // For example, seconds = 10 gives a deadline 10000 ms from now.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
    }

    private fun connect(type: ServerType) {
        val json = V2rayTunnel.ConfigBuilder.buildConfig(
            ProtocolConfig.V2Ray(address = "127.0.0.1", port = upstream.localPort, uuid = "0b6f4c3e-1d5a-4d8e-9c2f-7a1b2c3d4e5f",
                network = V2RayNetwork.TCP, tlsEnabled = false, subProtocol = V2RaySubProtocol.VLESS), null)
        val server = Server(name = "Test", host = "127.0.0.1", port = upstream.localPort, protocol = Protocol.V2RAY, country = "X", countryCode = "XX", serverType = type)
        runBlocking { manager.connect(server, VpnConfig(server = server, protocol = Protocol.V2RAY, v2rayConfigJson = json), false) }
        // Started-service intents are pulled in order until one targets V2rayVPNService, and any
        // others are skipped. When none is left, the sequence ends on null and first throws.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == V2rayVPNService::class.java.name }
        // Robolectric does not start services itself, so the service is built and handed the
        // intent with start id 1.
        Robolectric.buildService(V2rayVPNService::class.java, start).create().startCommand(0, 1)
        // Main-looper work posted while the service starts runs before the caller checks the
        // state.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
