package app.v2ray

import android.app.Application
import android.net.VpnService
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dev.belrovia.lib.v2raycore.services.V2rayVPNService
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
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
    @Test
    fun configFromConfigBuilderRunsAndReportsConnected() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val upstream = ServerSocket(0)
        val json = V2rayTunnel.ConfigBuilder.buildConfig(
            ProtocolConfig.V2Ray(address = "127.0.0.1", port = upstream.localPort, uuid = "0b6f4c3e-1d5a-4d8e-9c2f-7a1b2c3d4e5f",
                network = V2RayNetwork.TCP, tlsEnabled = false, subProtocol = V2RaySubProtocol.VLESS), null)
        val manager = VpnConnectionManager(app, VpnNotifications(app), UserPreferencesManager(app))
        val server = Server(name = "Test", host = "127.0.0.1", port = upstream.localPort, protocol = Protocol.V2RAY, country = "X", countryCode = "XX")
        runBlocking { manager.connect(server, VpnConfig(server = server, protocol = Protocol.V2RAY, v2rayConfigJson = json), false) }
        Robolectric.buildService(V2rayVPNService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        Socket("127.0.0.1", 10808).close()
        assertTrue(manager.connectionState.value is ConnectionState.Connected)
    }
}
