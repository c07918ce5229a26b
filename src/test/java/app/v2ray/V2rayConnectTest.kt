package app.v2ray

import android.app.Application
import android.app.NotificationManager
import androidx.datastore.preferences.core.edit
import app.data.preferences.PreferencesKeys
import app.data.preferences.dataStore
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
    private val upstream = ServerSocket(0)

    @After
    fun disconnect() {
        runBlocking { manager.disconnect() }
        shadowOf(Looper.getMainLooper()).idle()
        upstream.close()
    }

    @Test
    fun configFromConfigBuilderRunsAndReportsConnected() {
        connect(ServerType.BASIC)
        Socket("127.0.0.1", 10808).close()
        assertTrue(manager.connectionState.value is ConnectionState.Connected)
    }

    @Test
    fun anExpiredProTierEndsItsProSessionOnTheNextCoreReport() {
        runBlocking {
            preferences.setUserTier("PRO")
            app.dataStore.edit { it[PreferencesKeys.PRO_EXPIRY_DATE] = "${System.currentTimeMillis() - 60_000}" }
        }
        connect(ServerType.PRO)
        assertTrue(manager.connectionState.value !is ConnectionState.Disconnected)
        val end = System.currentTimeMillis() + 10_000
        while (manager.connectionState.value != ConnectionState.Disconnected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
        assertEquals(ConnectionState.Disconnected, manager.connectionState.value)
        assertEquals("BASIC", runBlocking { preferences.currentTier.first() })
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1003))
    }

    private fun connect(type: ServerType) {
        val json = V2rayTunnel.ConfigBuilder.buildConfig(
            ProtocolConfig.V2Ray(address = "127.0.0.1", port = upstream.localPort, uuid = "0b6f4c3e-1d5a-4d8e-9c2f-7a1b2c3d4e5f",
                network = V2RayNetwork.TCP, tlsEnabled = false, subProtocol = V2RaySubProtocol.VLESS), null)
        val server = Server(name = "Test", host = "127.0.0.1", port = upstream.localPort, protocol = Protocol.V2RAY, country = "X", countryCode = "XX", serverType = type)
        runBlocking { manager.connect(server, VpnConfig(server = server, protocol = Protocol.V2RAY, v2rayConfigJson = json), false) }
        Robolectric.buildService(V2rayVPNService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
