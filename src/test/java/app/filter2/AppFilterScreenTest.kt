/*
 * Drives the app filter screen under Robolectric, with packages installed into the shadow package
 * manager. It checks which apps are offered, that tapping one stores it in the filter list, and
 * that a later connect request carries that list. The screen reads from an AppFilterViewModel over
 * a fresh UserPreferencesManager. The data store is cleared first so the defaults apply. The
 * connect check uses the application's dependency graph and reads the service intent that
 * Robolectric records, so no tunnel is started.
 */
package app.filter2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import app.data.preferences.UserPreferencesManager
import app.data.preferences.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.di.AppComponent
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.VpnConfig
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class AppFilterScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Installs a package and, when launcher is true, registers a MAIN/LAUNCHER activity named
     * "<pkg>.Main" for it. A category of -1 leaves the app without a category.
     */
    private fun install(pkg: String, label: String, flags: Int = 0, category: Int = -1, launcher: Boolean = true) {
        val context = rule.activity
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg; nonLocalizedLabel = label; this.flags = flags; this.category = category
            }
        })
        if (launcher) {
            val main = ComponentName(pkg, "$pkg.Main")
            shadowOf(context.packageManager).addActivityIfNotPresent(main)
            shadowOf(context.packageManager).addIntentFilterForActivity(main,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun listsLaunchableAppsAndTheTunnelLeavesOutAToggledApp() {
        val context = rule.activity
        runBlocking { context.dataStore.edit { it.clear() } }
        install("org.example.notes", "Notes")
        // This system app has a launcher entry, and the test expects it to be listed despite
        // FLAG_SYSTEM.
        install("org.example.camera", "Camera", flags = ApplicationInfo.FLAG_SYSTEM)
        install("org.example.telephony", "Telephony Service", flags = ApplicationInfo.FLAG_SYSTEM, launcher = false)
        install("org.example.racer", "Racer", category = ApplicationInfo.CATEGORY_GAME)
        val viewModel = AppFilterViewModel(context, UserPreferencesManager(context))
        rule.setContent { AppFilterScreen(onBack = {}, onTrailing = null, viewModel = viewModel) }

        // The app list loads asynchronously, so the test waits up to five seconds for the first
        // label before asserting on the others.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Notes").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Camera").assertExists()
        // A system service without a launcher entry and a game are not offered.
        rule.onNodeWithText("Telephony Service").assertDoesNotExist()
        rule.onNodeWithText("Racer").assertDoesNotExist()
        // Only Notes and Camera are offered, so the total is 2 and nothing is selected yet.
        rule.onNodeWithText("0 of 2 apps selected").assertExists()

        rule.onNodeWithText("Notes").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("1 of 2 apps selected").fetchSemanticsNodes().isNotEmpty() }
        // A new manager instance reads the same data store, which shows the tap was persisted and
        // not only held in the view model.
        assertEquals(setOf("org.example.notes"), runBlocking { UserPreferencesManager(context).filterList.first() })

        // The filter is on by default for the tunnel too: the connect request leaves the app out.
        val app = context.application as IsvApplication
        // The connection manager comes from the application's generated component, so it is the
        // instance the app itself would use.
        val manager = (app.generatedComponent() as AppComponent).vpnConnectionManagerProvider.get()
        val server = Server(name = "S", host = "127.0.0.1", protocol = Protocol.SSH, country = "X", countryCode = "XX")
        runBlocking { manager.connect(server, VpnConfig(server, Protocol.SSH), false) }
        // connect starts the tunnel service by intent; Robolectric records that intent instead of
        // running the service, so its extras can be read here.
        val intent = shadowOf(app).nextStartedService
        assertTrue(intent.getBooleanExtra("enableFilter", false) && intent.getBooleanExtra("disallowedApps", false))
        assertEquals(listOf("org.example.notes"), intent.getStringArrayListExtra("filterPackages"))
        // Ends the connection begun above.
        runBlocking { manager.disconnect() }
    }
}
