package app.checker

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.theme.AppThemeMode
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.IsvTheme

@RunWith(RobolectricTestRunner::class)
class NetworkToolsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun portCheckerShowsTheLoopbackListenerOpenAndHandsTheHostToThePinger() {
        ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { listener ->
            val handed = mutableListOf<String>()
            rule.setContent { IsvTheme(AppThemeMode.LIGHT) { InputField("127.0.0.1", null) { handed += it } } }
            rule.onNode(hasSetTextAction() and hasText("443")).performTextReplacement("${listener.localPort}")
            rule.onNodeWithText("Check Port 127.0.0.1").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("OPEN").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("127.0.0.1:${listener.localPort} (Custom Port)").assertExists()
            rule.onNodeWithText("\u2794 Ping Host").performClick()
            assertEquals(listOf("127.0.0.1"), handed)
        }
    }
}
