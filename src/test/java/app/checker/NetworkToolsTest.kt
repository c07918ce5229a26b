/*
 * Drives the network tools' Compose screens under Robolectric, and the empty compose rule lets
 * each test set content on an activity it builds itself. One test starts MainActivity with a tool
 * intent and checks that the host resolver opens with the intent's target, then that the tools
 * route lists every NetworkTool. The other two run the port checker against a loopback listener
 * and the host resolver against a loopback HTTP server. Each of them also checks the value handed
 * on to the ping callback.
 */
package app.checker

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.navigation.HomeScreen
import app.navigation.Route
import app.network.ServiceUrl
import app.theme.AppThemeMode
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.IsvTheme
import xyz.belrovia.app.MainActivity

@RunWith(RobolectricTestRunner::class)
class NetworkToolsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun toolsTabListsTheToolsAndAToolIntentOpensItsToolWithTheTarget() {
        // The action picks the host resolver tool, and the target extra fills its host field.
        val intent = Intent("xyz.belrovia.app.ACTION_TOOL_HOST_RESOLVER").putExtra("target", "tools.test")
            .setClassName("xyz.belrovia.app", MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        lateinit var nav: NavHostController
        // nav is captured from the composition so the test can navigate later.
        activity.setContent { IsvTheme(AppThemeMode.LIGHT) { nav = rememberNavController(); HomeScreen(nav) } }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Resolve hostname / domain to IP addresses").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText("tools.test")).assertExists()

        // A NavController must be driven on the main thread, hence runOnUiThread.
        rule.runOnUiThread { nav.navigate(Route.Tools.route) }
        NetworkTool.entries.forEach { rule.onNodeWithText(it.label).assertExists() }
        rule.onNodeWithText("Port Checker").performClick()
        rule.onNodeWithText("Test host:port reachability & open ports").assertExists()
    }

    @Test
    fun portCheckerShowsTheLoopbackListenerOpenAndHandsTheHostToThePinger() {
        ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { listener ->
            val handed = mutableListOf<String>()
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
                .setContent {
                    IsvTheme(AppThemeMode.LIGHT) {
                        // The scrolling column lets performScrollTo reach buttons below the
                        // visible area, and handed collects what the ping callback gets.
                        Column(Modifier.verticalScroll(rememberScrollState())) { InputField("127.0.0.1", null) { handed += it } }
                    }
                }
            // The port field starts at 443 and is replaced with the listener's ephemeral port.
            rule.onNode(hasSetTextAction() and hasText("443")).performTextReplacement("${listener.localPort}")
            rule.onNodeWithText("Check Port 127.0.0.1").performClick()
            // The check finishes asynchronously, so the test waits up to 5 s for the OPEN result.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("OPEN").fetchSemanticsNodes().isNotEmpty() }
            // A typed-in port is labelled Custom Port next to host:port.
            rule.onNodeWithText("127.0.0.1:${listener.localPort} (Custom Port)").assertExists()
            rule.onNodeWithText("\u2794 Ping Host").performScrollTo().performClick()
            assertEquals(listOf("127.0.0.1"), handed)
        }
    }

    @Test
    fun hostResolverShowsWhatTheDnsOverHttpsListenerAnswersAndHandsARecordOn() {
        // A loopback listener stands for the DNS-over-HTTPS service, reached through the address override.
        val doh = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The context path is the resolver's host and path, which is where its query lands with
        // the override set.
        doh.createContext("/cloudflare-dns.com/dns-query") { exchange ->
            val type = if ("type=AAAA" in exchange.requestURI.query) 28 else 1
            val data = if (type == 1) "192.0.2.7" else "2001:db8::7"
            val body = """{"Status":0,"Answer":[{"name":"tools.test","type":$type,"TTL":60,"data":"$data"}]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        doh.start()
        // This is set before the screen is composed, so the resolver's requests go to the local
        // server.
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:${doh.address.port}")
        try {
            val pinged = mutableListOf<String>()
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
                IsvTheme(AppThemeMode.LIGHT) {
                    Column(Modifier.verticalScroll(rememberScrollState())) { HostResolverToolScreen("tools.test", { pinged += it }, {}, {}) }
                }
            }
            rule.onNodeWithText("Cloudflare (1.1.1.1)").performClick()
            rule.onNodeWithText("Resolve Host to IP").performClick()
            // One A record and one AAAA record give a count of 2.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Resolved Records (2)").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("2001:db8::7").assertExists()
            rule.onAllNodesWithText("\u2794 Ping")[0].performScrollTo().performClick()
            // The first Ping button belongs to the A record, so A records are listed before AAAA
            // ones.
            assertEquals(listOf("192.0.2.7"), pinged)
        } finally {
            // These run in finally so that a failed assertion does not leave later tests on the
            // override.
            System.clearProperty(ServiceUrl.SETTING)
            doh.stop(0)
        }
    }
}
