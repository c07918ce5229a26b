/*
 * Renders AppListScreen for the "gaming" list against Robolectric's package manager and checks the
 * install badges, the search filter and the Torrent tab. One package is installed before
 * AppListViewModel is built, so it is the one game that shows as installed. The chain's outer rule
 * registers ComponentActivity with the package manager before the compose rule starts it.
 */
package app.ui.screens

import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import xyz.belrovia.app.ui.screens.apps.AppListViewModel

@RunWith(RobolectricTestRunner::class)
class AppListScreenTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    // The host activity must be known to the package manager before the rule starts it.
    @get:Rule val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                // The registration is skipped if ComponentActivity is already known.
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(rule)

    @Test
    fun curatedGamesShowWhichAreInstalledAndSearchNarrowsThem() {
        val app = RuntimeEnvironment.getApplication()
        // The installed package gets a label, which the list then shows in place of anything else.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.dts.freefireth"
            applicationInfo = ApplicationInfo().apply { packageName = "com.dts.freefireth"; nonLocalizedLabel = "Free Fire" }
        })
        // The view model is built directly on the application, and the same instance is handed to
        // the screen.
        val viewModel = AppListViewModel(app)
        rule.setContent { AppListScreen("gaming", {}, {}, viewModel) }
        // Each poll idles the main looper so that work posted by the view model runs. The wait
        // ends once apps are present and loading is over, or fails after 5 seconds.
        rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.mutableApps.value.isNotEmpty() && !viewModel.mutableLoading.value }

        // The installed game carries its label and the installed badge; the others are not installed.
        rule.onNodeWithText("Free Fire").assertExists()
        // Exactly one entry carries the installed badge.
        rule.onAllNodesWithText("Installed").assertCountEquals(1)
        rule.onNodeWithText("View in Store").assertExists()
        // The number of uninstalled entries is not fixed, so the test only requires at least one.
        rule.onAllNodesWithText("Not Installed").fetchSemanticsNodes().also { check(it.isNotEmpty()) }

        // The search field is the only node that accepts text. Typing a package fragment hides the
        // installed game and leaves an uninstalled one with its Play button.
        rule.onNode(hasSetTextAction()).performTextInput("mobile.legends")
        rule.onNodeWithText("Free Fire").assertDoesNotExist()
        rule.onNodeWithText("Get on Play").assertExists()

        // Switching to the Torrent tab shows the forced notice in place of the Play button.
        rule.onNodeWithText("Torrent").performClick()
        rule.onNodeWithText("Forced on Non-Torrent Servers").assertExists()
        rule.onNodeWithText("Get on Play").assertDoesNotExist()
    }
}
