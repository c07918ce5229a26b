/*
 * Seeds one recorded session and renders the home content in the dark theme to check the usage
 * totals and period tabs. The view model is assembled from the application component's providers.
 * Tapping Weekly or Monthly as a BASIC user opens a PRO prompt, and the test cancels it each time.
 * Afterwards All Time should still be selected and no PRO sign-in should remain.
 */
package app.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import app.data.preferences.dataStore
import app.di.AppComponent
import app.theme.AppThemeMode
import domain.ConnectionStateUseCase
import domain.DisconnectUseCase
import domain.ServersUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.IsvTheme
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.ui.screens.home.HomeViewModel

@RunWith(RobolectricTestRunner::class)
class UsageScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun showsTheStoredTotalsAndKeepsWeekAndMonthLockedWithoutPro() {
        val app = rule.activity.application as IsvApplication
        val c = app.generatedComponent() as AppComponent
        val prefs = c.vpnConfigProvider.get()
        runBlocking {
            app.dataStore.edit { it.clear() }
            // The byte counts 3 × 1024 × 1024 and 1024 × 1024 show as 3.0 MB and 1.0 MB and add up
            // to the 4.0 MB total. 5400 seconds is 1 h 30 min, shown as 01:30:00 and 1h 30m.
            prefs.recordSessionStats(3L * 1024 * 1024, 1024L * 1024, 5400L)
        }
        val manager = c.vpnConnectionManagerProvider.get()
        val viewModel = HomeViewModel(
            ServersUseCase(c.serverRepositoryProvider.get()), DisconnectUseCase(manager), ConnectionStateUseCase(manager), manager,
            prefs, c.serverRepositoryProvider.get(), c.connectionRepositoryProvider.get(), c.preferencesProvider.get(),
            c.apiServiceProvider.get(), app,
        )
        rule.setContent { IsvTheme(AppThemeMode.DARK) { showHomeContent({}, viewModel) } }

        // The stored stats reach the screen through flows, so the test waits for the total before
        // checking the other values.
        rule.waitUntil(5_000) { shown("4.0 MB") }
        // No speed was recorded: the peak shows none.
        listOf("3.0 MB", "1.0 MB", "01:30:00", "1h 30m", "0.0 Mbps").forEach { rule.onNodeWithText(it).assertExists() }

        // A BASIC user's tap on a PRO period opens the PRO sign-in instead of the period.
        rule.onNodeWithText("Weekly").performClick()
        rule.onNodeWithText("Weekly and Monthly usage analytics", substring = true).assertExists()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Monthly").performClick()
        // Each prompt is cancelled before the next tab is clicked, so the second tap reaches the
        // Monthly tab.
        rule.onNodeWithText("Cancel").performClick()
        // The tab and the highlights' period label: All Time is still the selected period.
        rule.onAllNodesWithText("All Time").assertCountEquals(2)
        // After Cancel, no PRO sign-in is left open.
        rule.onNodeWithText("PRO Login").assertDoesNotExist()
    }
}
