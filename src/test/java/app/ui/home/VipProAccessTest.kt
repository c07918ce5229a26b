/*
 * Composes HomeScreen directly on a plain ComponentActivity with a HomeViewModel built by hand
 * from the component's providers. home first writes a tier and a PRO expiry into the cleared
 * DataStore. until steps the main looper in bounded rounds while the model's other threads catch
 * up. The tests check three things: a PRO user at start turns ads off in AppState, and a watched
 * ad adds a day of VIP and counts it for today. A sign-in from the PRO centre's fields makes the
 * user PRO only for a valid, unexpired account.
 */
package app.ui.home

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import app.ads.AppState
import app.data.preferences.UserPreferencesManager.PreferenceKeys
import app.data.preferences.dataStore
import app.di.AppComponent
import app.network.ServiceUrl
import app.network.StandInServer
import app.theme.AppThemeMode
import domain.ConnectionStateUseCase
import domain.DisconnectUseCase
import domain.ServersUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import theme.IsvTheme
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/** The VIP and PRO access centres of the home screen, and premium's ads-off, through the home view model. */
@RunWith(RobolectricTestRunner::class)
class VipProAccessTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Getters, as rule.activity exists only once the rule has started the activity.
     */
    private val app get() = rule.activity.application as IsvApplication
    private val c get() = app.generatedComponent() as AppComponent
    private val prefs get() = c.vpnConfigProvider.get()
    /**
     * Milliseconds in 24 hours.
     */
    private val day = 86_400_000L

    /** Runs the main looper in bounded steps until [done]. */
    private fun until(done: () -> Boolean) {
        // Up to 300 rounds of 20 ms sleep and 100 ms of looper time, about 6 s of real sleep and
        // 30 s of looper time, then fails.
        repeat(300) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        fail()
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun home(tier: String, proExpiry: Long): HomeViewModel {
        // Writes the expiry as a string of epoch millis, so home("BASIC", 0L) stores "0".
        runBlocking { app.dataStore.edit { it.clear(); it[PreferenceKeys.USER_TIER] = tier; it[PreferenceKeys.PRO_EXPIRATION_TIMESTAMP] = "$proExpiry" } }
        val m = c.vpnConnectionManagerProvider.get()
        return HomeViewModel(
            ServersUseCase(c.serverRepositoryProvider.get()), DisconnectUseCase(m), ConnectionStateUseCase(m), m,
            prefs, c.serverRepositoryProvider.get(), c.connectionRepositoryProvider.get(), c.preferencesProvider.get(),
            c.apiServiceProvider.get(), app,
        )
    }

    /**
     * Every callback of HomeScreen is a no-op, so only the model and its sheets react to taps.
     */
    private fun show(viewModel: HomeViewModel) =
        rule.setContent { IsvTheme(AppThemeMode.DARK) { HomeScreen(Modifier, viewModel, {}, {}, {}) { _, _ -> } } }

    @After
    fun clear() {
        // Each test starts from no set address and an empty store.
        System.clearProperty(ServiceUrl.SETTING)
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun premiumAdsStayOffWhenTheHomeViewModelStarts() {
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        // Expiry a day ahead, so PRO access holds for the whole test.
        val viewModel = home("PRO", System.currentTimeMillis() + day)
        until { viewModel.hasProAccess.value }
        // Both the ads-removed state and the subscribed flag are set from the model's start alone.
        assertTrue(AppState.adsRemoved.value && AppState.isSubscribed)
    }

    @Test
    fun watchAdGrantsTheHoursItNamesAndStoresTheDaysCountWithoutPickingAServer() {
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        // A premium user: rewarded ads are off, so the reward comes after its delay.
        val viewModel = home("PRO", System.currentTimeMillis() + day)
        show(viewModel)
        // Waits for a current server too, so a server the reward picks would show up as a change.
        until { viewModel.hasProAccess.value && AppState.adsRemoved.value && viewModel.currentServer.value != null }
        val server = viewModel.currentServer.value
        rule.onNodeWithContentDescription("VIP Boost").performClick()
        // Taken before the tap, so the new expiry minus start is at least a day.
        val start = System.currentTimeMillis()
        rule.onNodeWithText("Watch Ad (+24hrs)").performClick()
        // The count and the expiry are written by separate launches: wait for both.
        val expiry = { runBlocking { prefs.vipExpirationTimestampFlow.first() } }
        // The button's label changes from +24hrs to +3hrs once today's reward is counted.
        rule.waitUntil(10_000) { shown("Watch Ad (+3hrs)") && expiry() > 0 }
        // The expiry falls within a minute after start plus a day, which allows for the time the
        // reward takes.
        assertTrue(expiry() - start in day..day + 60_000)
        assertEquals(1L, runBlocking { prefs.rewardsUnlockedTodayFlow.first() })
        assertEquals("PRO", runBlocking { prefs.userTierFlow.first() })
        // The reward keeps the server the model had before it.
        assertEquals(server, viewModel.currentServer.value)
    }

    @Test
    fun theProCentreSignsInFromItsFieldsAndOnlyARightAccountMakesTheUserPro() = StandInServer(mapOf("accounts" to
        """{"ann":{"password":"pw","expiry":"2099-01-01 00:00:00"},"old":{"password":"pw","expiry":"2020-01-01 00:00:00"}}""")).use {
        val viewModel = home("BASIC", 0L)
        show(viewModel)
        rule.onNodeWithContentDescription("PRO Access").performClick()
        fun signIn(user: String, password: String, answer: String) {
            // The first editable field takes the user name and the second the password.
            rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(user)
            rule.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
            rule.onNodeWithText("Sign In").performSemanticsAction(SemanticsActions.OnClick)
            // Also waits for Sign In to show again, so the next sign-in does not start while this
            // one is still busy.
            until { shown(answer) && shown("Sign In") }
        }
        signIn("ann", "wrong", "Invalid username or password")
        // The password field masks its text: "wrong" has five characters, so it shows five
        // bullets.
        rule.onNodeWithText("•••••").assertExists()
        signIn("old", "pw", "PRO subscription expired on 2020-01-01 00:00:00")
        // An expired account leaves the plan at BASIC.
        assertEquals("BASIC", viewModel.planType.value)
        // Signed in: the centre shows the account, and the tier is PRO until its expiry.
        signIn("ann", "pw", "2099-01-01 00:00:00")
        // The account's expiry is shown, and the model's plan and PRO access follow a moment
        // later.
        until { viewModel.planType.value == "PRO" && viewModel.hasProAccess.value }
    }
}
