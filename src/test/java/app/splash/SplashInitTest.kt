/*
 * Runs the splash view model's start-up sequence against StandInServer data files for versions,
 * app identity, servers and settings, then checks what was stored. The loop polls every 100 ms for
 * up to 30 seconds until loading turns true. The server is closed only after that loop, because
 * closing it clears the URL setting and ends the server process. Afterwards the repository should
 * hold only the server that has a host, and the worker shared preferences should hold both version
 * strings.
 */
package app.splash

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.ViewModelComponentImpl
import app.network.StandInServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.ui.screens.splash.SplashViewModel

@RunWith(RobolectricTestRunner::class)
class SplashInitTest {
    /** A config service naming this app is taken; a server row without host is skipped and the rest stored. */
    @Test
    fun aConfigNamingThisAppIsTakenAndABadServerRowIsSkipped() {
        val app = ApplicationProvider.getApplicationContext<IsvApplication>()
        val component = app.generatedComponent() as AppComponent
        val model = ViewModelComponentImpl(component, null).splashViewModelProvider.get() as SplashViewModel
        StandInServer(mapOf(
            "versions" to """{"server_version":"2","settings_version":"3"}""",
            "app" to """{"name":"Belrovia VPN","package_name":"xyz.belrovia.app"}""",
            "servers" to """{"servers":[{"id":1,"name":"Good","host":"h","protocol":"ssh","country":"C","countryCode":"CC"},
                {"id":2,"name":"No host","protocol":"ssh","country":"C","countryCode":"CC"}]}""",
            "settings" to """{"settings":{"certProfiles":["x"]}}""",
        )).use {
            model.startInitSequence()
            val end = System.currentTimeMillis() + 30_000
            while (!model.loading.value && System.currentTimeMillis() < end) Thread.sleep(100)
        }
        // A timeout also leaves the loop, so this assertion separates a finished sequence from one
        // that ran out of time.
        assertTrue(model.loading.value)
        val servers = runBlocking { component.serverRepositoryProvider.get().getServers().first() }
        assertEquals(listOf("Good"), servers.map { it.name })
        val prefs = app.getSharedPreferences("isv_worker_prefs", 0)
        assertEquals("2", prefs.getString("cached_server_version", null))
        assertEquals("3", prefs.getString("cached_config_version", null))
    }
}
