/*
 * Renders the settings screen with a tall screen qualifier and drives it through Compose test
 * nodes. The first test seeds a VIP tier whose expiry is an hour ahead, then switches the theme to
 * Light. It checks that the change reaches both the toast theme resolver and the stored
 * preference. The second test opens What's New and checks one feature's text, badge and icon
 * description.
 */
package app.filter2

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import app.data.preferences.UserPreferencesManager
import app.data.preferences.dataStore
import app.theme.AppThemeMode
import app.toast.ToastManager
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
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * True once any node shows exactly this text. It is used inside waitUntil because the view
     * model's flows fill the screen asynchronously.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun showsTheTierAndAppliesAndKeepsTheChosenTheme() {
        val context = rule.activity
        val prefs = UserPreferencesManager(context)
        runBlocking {
            context.dataStore.edit { it.clear() }
            prefs.setTier("VIP")
            // 3,600,000 ms is one hour, so the VIP tier is still unexpired while the test runs.
            prefs.setVipExpiry(System.currentTimeMillis() + 3_600_000L)
        }
        val viewModel = SettingsViewModel(prefs)
        rule.setContent { SettingsScreen(onNavigate = {}, onBack = {}, viewModel = viewModel) }
        rule.waitUntil(5_000) { shown("VIP") }

        // Opening the App Theme row shows the choices. Picking Light should change the row's
        // subtitle, which the wait below watches for.
        rule.onNodeWithText("App Theme").performClick()
        rule.onNodeWithText("Light").performClick()
        rule.waitUntil(5_000) { shown("Light - Bright surfaces with dark text") }
        // Applied at once to what is drawn outside Compose, and kept in the preferences.
        assertEquals(AppThemeMode.LIGHT, ToastManager.resolveTheme(null))
        assertEquals("LIGHT", runBlocking { UserPreferencesManager(context).theme.first() })
        // About's Version row reads the manifest's version.
        assertTrue(shown("Lumora 1.5.3 (Build 1)"))
    }

    @Test
    fun whatsNewShowsEachFeaturesIconBadgeAndDescription() {
        val viewModel = SettingsViewModel(UserPreferencesManager(rule.activity))
        rule.setContent { SettingsScreen(onNavigate = {}, onBack = {}, viewModel = viewModel) }
        // What's New sits below the first screen height, so it is scrolled into view before the
        // click.
        rule.onNodeWithText("What's New").performScrollTo().performClick()
        rule.waitUntil(5_000) { shown("Choose the apps that bypass the VPN, or the only apps that use it.") }
        rule.onNodeWithText("IMPROVE").assertExists()
        rule.onNodeWithContentDescription("Auto Server Failover").assertExists()
    }
}
