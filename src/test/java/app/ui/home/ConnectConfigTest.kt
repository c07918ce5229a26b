/*
 * Checks what HomeViewModel.startConnection hands on, for a V2Ray server set as the model's server
 * override. A test either reads the extras of the Intent started for the service, or the first
 * outbound of the JSON held in AppConfigs.V2RAY_CONFIG. Saved custom setups are written to the
 * DataStore before the model is built. connect then idles the main looper until the model reports
 * them, and lets a test choose a tweak before connecting. After each test the connection is
 * dropped and the store cleared.
 */
package app.ui.home

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.data.preferences.SetCustomProtocolConfigsAction
import app.data.preferences.SetCustomSetupEnabledAction
import app.data.preferences.SetSelectedProtocolCoroutine
import app.data.preferences.dataStore
import app.di.AppComponent
import app.di.ViewModelComponentImpl
import dev.belrovia.lib.v2raycore.utils.AppConfigs
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.SsMethod
import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.domain.model.V2RaySubProtocol
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/** What the home view model's connect hands to the service / the V2Ray core, from a V2Ray server of the list. */
@RunWith(RobolectricTestRunner::class)
class ConnectConfigTest {
    /**
     * The application's generated component supplies the providers from which the view model and
     * connection manager are built.
     */
    private val app = ApplicationProvider.getApplicationContext<IsvApplication>()
    private val component = app.generatedComponent() as AppComponent

    /**
     * Disconnect comes before the clear, so the teardown works with the stored choices still in
     * place.
     */
    @After
    fun disconnect() {
        // The stored choices outlive the test's app, so they are cleared with the connection.
        runBlocking { component.vpnConnectionManagerProvider.get().disconnect(); app.dataStore.edit { it.clear() } }
    }

    /**
     * ready says when the model has taken in the stored setup; choose runs after that wait, just
     * before the server override and the connect.
     */
    private fun connect(ready: (HomeViewModel) -> Boolean = { true }, choose: (HomeViewModel) -> Unit = {}): Intent {
        val model = ViewModelComponentImpl(component, null).homeViewModelProvider.get() as HomeViewModel
        // Up to 100 idle rounds, sleeping 20 ms only while not ready, so at most about 2 s of
        // sleep; after the last round it goes on whether ready or not.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (!ready(model)) Thread.sleep(20) }
        choose(model)
        model.selectedServerOverrideState.value =
            Server(id = 3, name = "Listed", host = "127.0.0.1", port = 22, protocol = Protocol.V2RAY, country = "X", countryCode = "XX")
        runBlocking { model.startConnection(false) }
        // Returns the next Intent the app started as a service, which is the connect's start
        // request.
        return shadowOf(app).nextStartedService
    }

    @Test
    fun aSavedCustomSetupOverrideConnectsToItsServerWithItsCredentials() {
        val ssh: ProtocolConfig = ProtocolConfig.Ssh(overrideServer = true, overrideHost = "127.0.0.5", overridePort = 2222, username = "alice", password = "s3cret")
        runBlocking {
            // Enables the custom setup and stores the configs as a JSON-encoded map keyed by
            // Protocol.SSH.
            app.dataStore.edit { SetCustomSetupEnabledAction(it, true).execute(); SetCustomProtocolConfigsAction(it, Json.encodeToString(mapOf(Protocol.SSH to ssh))).execute() }
            app.dataStore.edit(SetSelectedProtocolCoroutine("SSH"))
        }
        // Waits until the model exposes exactly the saved config, so the connect cannot run on the
        // defaults.
        val start = connect({ it.torrentOnlyState.value && it.protocolConfig.value == ssh })
        assertEquals(listOf("SSH", "127.0.0.5", "alice", "s3cret"),
            listOf("extra_protocol", "extra_server_host", "xyz.belrovia.app.EXTRA_SSH_USERNAME", "xyz.belrovia.app.EXTRA_SSH_PASSWORD").map { start.getStringExtra(it) })
        // The port travels as an int extra; 0 is what the read gives back if the extra is absent.
        assertEquals(2222, start.getIntExtra("xyz.belrovia.app.EXTRA_SSH_PORT", 0))
    }

    @Test
    fun aChosenTweaksSubProtocolNetworkAndAddressReachTheV2rayCore() {
        // The tweak's subProtocol, network and v2rayAddress must show up as lower-case values in
        // the generated outbound.
        connect(choose = { it.selectTweak(TweakProfile(1, "VLESS TCP", "V2RAY", subProtocol = "VLESS", network = "TCP", v2rayAddress = "127.0.0.9")) })
        val outbound = JSONObject(AppConfigs.V2RAY_CONFIG!!.json).getJSONArray("outbounds").getJSONObject(0)
        assertEquals("vless", outbound.getString("protocol"))
        assertEquals("tcp", outbound.getJSONObject("streamSettings").getString("network"))
        assertEquals("127.0.0.9", outbound.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getString("address"))
    }

    @Test
    fun aSavedWireGuardSetupsKeysAndAShadowsocksSetupsMethodAndPasswordReachTheV2rayCore() {
        fun outbound(saved: ProtocolConfig): JSONObject {
            runBlocking {
                app.dataStore.edit { SetCustomSetupEnabledAction(it, true).execute(); SetCustomProtocolConfigsAction(it, Json.encodeToString(mapOf(Protocol.V2RAY to saved))).execute() }
                app.dataStore.edit(SetSelectedProtocolCoroutine("V2RAY"))
            }
            connect({ it.torrentOnlyState.value && it.protocolConfig.value == saved })
            // The connection is dropped before the next call connects again; V2RAY_CONFIG is read
            // afterwards and still holds this connect's config.
            runBlocking { component.vpnConnectionManagerProvider.get().disconnect() }
            return JSONObject(AppConfigs.V2RAY_CONFIG!!.json).getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings")
        }
        val wireGuard = outbound(ProtocolConfig.V2Ray(subProtocol = V2RaySubProtocol.WIREGUARD, wgPrivateKey = "private=", wgPublicKey = "peer=",
            overrideServer = true, overrideHost = "127.0.0.6", overridePort = 51820))
        val peer = wireGuard.getJSONArray("peers").getJSONObject(0)
        assertEquals(listOf("private=", "peer=", "127.0.0.6:51820"), listOf(wireGuard.getString("secretKey"), peer.getString("publicKey"), peer.getString("endpoint")))
        val shadowsocks = outbound(ProtocolConfig.V2Ray(subProtocol = V2RaySubProtocol.SHADOWSOCKS, ssMethod = SsMethod.CHACHA20_POLY1305, ssPassword = "s3cret",
            overrideServer = true, overrideHost = "127.0.0.7", overridePort = 8388)).getJSONArray("servers").getJSONObject(0)
        // SsMethod.CHACHA20_POLY1305 comes out as "chacha20-poly1305", next to the password and
        // the override host.
        assertEquals(listOf("chacha20-poly1305", "s3cret", "127.0.0.7"), listOf("method", "password", "address").map(shadowsocks::getString))
    }
}
