package app.checker

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.theme.AppThemeMode
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.IsvTheme

@RunWith(RobolectricTestRunner::class)
class NetworkToolsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun portCheckerShowsTheLoopbackListenerOpenAndHandsTheHostToThePinger() {
        ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { listener ->
            val handed = mutableListOf<String>()
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
                .setContent {
                    IsvTheme(AppThemeMode.LIGHT) {
                        Column(Modifier.verticalScroll(rememberScrollState())) { InputField("127.0.0.1", null) { handed += it } }
                    }
                }
            rule.onNode(hasSetTextAction() and hasText("443")).performTextReplacement("${listener.localPort}")
            rule.onNodeWithText("Check Port 127.0.0.1").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("OPEN").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("127.0.0.1:${listener.localPort} (Custom Port)").assertExists()
            rule.onNodeWithText("\u2794 Ping Host").performScrollTo().performClick()
            assertEquals(listOf("127.0.0.1"), handed)
        }
    }
}
