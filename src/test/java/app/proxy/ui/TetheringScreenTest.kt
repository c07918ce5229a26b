/*
 * Checks that a sharing proxy left running after the VPN went off is stopped once the home screen
 * binds to ProxyService. The test starts the service through its AIDL interface. It registers the
 * same binder with the shadow application so that the screen's bind reaches it. It then builds a
 * HomeViewModel by hand from the component's providers and waits for the service to report that it
 * is no longer running.
 */
package app.proxy.ui

import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.di.AppComponent
import app.network.ServiceUrl
import domain.ConnectionStateUseCase
import domain.DisconnectUseCase
import domain.ServersUseCase
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.tether.ProxyControl
import xyz.belrovia.app.tether.ProxyService
import xyz.belrovia.app.ui.screens.home.HomeViewModel

@RunWith(RobolectricTestRunner::class)
class TetheringScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aSharingLeftRunningStopsOnceTheScreenBindsItWithTheVpnOff() {
        // Overrides the service URL setting for this test only; the finally block clears it so
        // later tests read the usual value.
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        val app = rule.activity.application as IsvApplication
        val c = app.generatedComponent() as AppComponent
        // Sharing started while connected; the VPN has gone off since.
        val binder = Robolectric.buildService(ProxyService::class.java).create().get().onBind(Intent())
        val control = ProxyControl.Stub.asInterface(binder)
        assertTrue(control.start())
        try {
            // Without this mapping, the screen's bindService call would not reach the
            // already-running service instance.
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ProxyService::class.java), binder)
            val m = c.vpnConnectionManagerProvider.get()
            val viewModel = HomeViewModel(
                ServersUseCase(c.serverRepositoryProvider.get()), DisconnectUseCase(m), ConnectionStateUseCase(m), m,
                c.vpnConfigProvider.get(), c.serverRepositoryProvider.get(), c.connectionRepositoryProvider.get(),
                c.preferencesProvider.get(), c.apiServiceProvider.get(), app,
            )
            rule.setContent { HomeScreen({}, viewModel) }
            // No VPN is connected in this test, so binding should stop the sharing. The test waits
            // up to five seconds for that.
            rule.waitUntil(5_000) { !control.isRunning() }
        } finally {
            // Stops the service even when the wait fails, so a running proxy does not outlive the
            // test.
            control.stop()
            System.clearProperty(ServiceUrl.SETTING)
        }
    }
}
