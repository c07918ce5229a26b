/*
 * Runs the whole app from the launcher, with tunnel building handled by ShadowTunBuilder, and
 * finds nodes by test tag or text. It covers connecting to and disconnecting from a local SSH
 * daemon, where the service is built by hand from the intent the app sent. It also covers the
 * protocol picker and its stored choice, a maintenance flag, and the notification permission
 * gating the connect. The rest are intents from notifications, picking a server on the Servers
 * tab, and the update sheet with a sync on resume. Config answers are given through StandInServer,
 * or the service address is pointed at a local port.
 */
package app.ui.home

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.data.preferences.UserPreferencesManager
import app.network.ServiceUrl
import app.network.StandInServer
import app.toast.ToastManager
import app.vpn.SshConnectTest
import java.io.File
import xyz.belrovia.app.tunnel.service.VpnTunnelService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xyz.belrovia.app.DeviceStartRunner
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.MainActivity
import xyz.belrovia.app.ShadowTunBuilder
import xyz.belrovia.app.worker.CloudConfigSyncWorker

@RunWith(DeviceStartRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class HomeScreenTest : LauncherScreen() {
    /**
     * Gives the texts of the first node with the tag, or null when no such node is shown, so a
     * missing node can be told from an empty one.
     */
    private fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }?.let(::texts)

    /** Taps the node tagged or labelled [label]. */
    private fun tap(label: String) = nodes().first { SemanticsActions.OnClick in it.config && (it.config.getOrNull(SemanticsProperties.TestTag) == label || label in texts(it)) }
        .config[SemanticsActions.OnClick].action!!.invoke()
    /**
     * True only when every given text appears somewhere among the shown nodes.
     */
    private fun shown(vararg text: String) = nodes().flatMap(::texts).containsAll(text.toList())

    /**
     * The daemon gives a free port, which goes into the server entry with the credentials the
     * connect must use.
     */
    @Test
    fun theConnectTapOnAServerFromTheConfigServiceShowsConnectedAndDisconnects() = SshConnectTest.Sshd().use { sshd ->
        val server = """{"id":7,"name":"Loopback SSH","host":"127.0.0.1","port":${sshd.port},"protocol":"SSH","country":"X",""" +
            """"countryCode":"XX","customAuthEnabled":true,"customUsername":"isvtest","customPassword":"isvtest-pw"}"""
        StandInServer(mapOf("versions" to """{"server_version":"9"}""", "servers" to """{"servers":[$server]}""")).use {
            // The path is relative to the test's working directory; the copy overwrites any
            // earlier one and is made executable for the service to run.
            File("../stubs/dev/belrovia/bin/libtun2socks").copyTo(File(context.filesDir, "libtun2socks"), true).setExecutable(true)
            // Granting up front keeps the connect from stopping at the permission dialog that the
            // permission test answers.
            shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS")
            start(7L, "SSH")
            runUntil { tagged("home_server")?.contains("Loopback SSH") == true }

            tap("connect_button")
            // The system's VPN consent screen, which the user allows.
            runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
            // A null data Intent is enough for the consent result.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            var connect: Intent? = null
            // Drains started services until the connect request; connect keeps the first hit, so
            // later rounds don't take more from the queue.
            runUntil { connect = connect ?: generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.action == VpnTunnelService.ACTION_CONNECT }; connect != null }
            // Robolectric does not run started services by itself, so the service is built from
            // that intent and given start id 1.
            val service = Robolectric.buildService(VpnTunnelService::class.java, connect).create().startCommand(0, 1).get()
            runUntil { tagged("connection_state") == listOf("Connected") }

            tap("connect_button")
            runUntil { tagged("connection_state") == listOf("Not Connected") }
            // The stop request the manager sent, handled by the service as the system hands it on.
            service.onStartCommand(generateSequence { shadowOf(context).nextStartedService }.first { it.action == VpnTunnelService.ACTION_DISCONNECT }, 0, 2)
            // The service ends itself after handling the disconnect request.
            runUntil { shadowOf(service).isStoppedBySelf }
        }
    }

    @Test
    fun showsTheStoredServerAndProtocolAndThePickerChangesTheProtocol() {
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        // The protocol stored is V2RAY, so the home_protocol chip must read V2Ray before the
        // picker changes it.
        start(1L, "V2RAY") // 1: "Local SSH" of the bundled servers.json

        runUntil { tagged("home_server")?.contains("Local SSH") == true && tagged("home_protocol")?.contains("V2Ray") == true }
        assertEquals(listOf("Not Connected"), tagged("connection_state"))

        tap("home_protocol")
        // The picker sheet, once it has slid fully in: tap the Hysteria card.
        val card = { nodes().firstOrNull { SemanticsActions.OnClick in it.config && "Hysteria" in texts(it) } }
        // Waits until the card's bottom edge lies within the window's height before clicking it.
        runUntil { card()?.let { it.boundsInRoot.bottom <= activity.window.decorView.height } == true }
        card()!!.config[SemanticsActions.OnClick].action!!.invoke()
        runUntil { tagged("home_protocol")?.contains("Hysteria") == true }
        // Changing the protocol must not start a connection.
        assertEquals(listOf("Not Connected"), tagged("connection_state"))
        // And the choice is kept for the next start.
        runUntil { runBlocking { UserPreferencesManager(context).selectedProtocolFlow.first() } == "HYSTERIA" }
    }

    @Test
    fun maintenanceFromTheConfigServiceStopsTheConnectTapWithItsMessage() = StandInServer(mapOf("app" to """{"maintenance_mode":true}""")).use {
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS")
        start(1L, "SSH")
        runUntil { tagged("home_server")?.contains("Local SSH") == true }
        tap("connect_button")
        runUntil { ToastManager.toastFlow.value?.message == "Servers under maintenance" }
        // No consent screen or other activity was started for a result, so the connect stopped at
        // the message.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun aGrantOfTheNotificationPermissionGoesOnWithTheConnectTapAndARefusalDoesNot() {
        // The service address points at a local port; LauncherScreen's close clears it again.
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        start(1L, "SSH")
        runUntil { tagged("home_server")?.contains("Local SSH") == true }
        val permission = arrayOf("android.permission.POST_NOTIFICATIONS")
        // Only peeks, so the started activity stays queued for the reply.
        val consent = { shadowOf(activity).peekNextStartedActivityForResult() }
        // Taps connect and answers the system's permission dialog with [result] (0 granted, -1 refused).
        val answer = { result: Int ->
            shadowOf(context).denyPermissions(*permission)
            tap("connect_button")
            val dialog = shadowOf(activity).nextStartedActivityForResult.intent
            if (result == 0) shadowOf(context).grantPermissions(*permission)
            shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permission)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        }
        // After the grant, the VPN consent is asked for as the connect goes on (the user declines it).
        answer(0)
        // Times how long the granted path takes to reach the VPN consent, as the measure for the
        // refused path.
        val started = System.nanoTime()
        runUntil { consent() != null }
        val took = System.nanoTime() - started
        // Declining the consent ends this connect attempt before the refusal is tried.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // After a refusal (the permission taken back), the same time brings no consent.
        answer(-1)
        // Waits the same span after the refusal: if consent took 300 ms, the refusal is watched
        // for 300 ms.
        val end = System.nanoTime() + took
        runUntil { System.nanoTime() >= end }
        // No consent was asked for, so a refusal ends the connect.
        assertNull(consent())
    }

    @Test
    fun theNotificationsTapsShowHomeFromAnotherTab() {
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        start(1L, "SSH")
        // Each notification action is paired with a text that only the screen it opens shows.
        for ((action, shown) in listOf("ACTION_OPEN_HOME" to "Not Connected", "ACTION_SHOW_PRO_ACCESS" to "PRO Access Center")) {
            // Matches a node whose only text is Settings, so longer labels that contain the word
            // are not taken.
            val settingsTab = { nodes().firstOrNull { SemanticsActions.OnClick in it.config && texts(it) == listOf("Settings") } }
            runUntil { tagged("connection_state") != null && settingsTab() != null }
            settingsTab()!!.config[SemanticsActions.OnClick].action!!.invoke()
            // The connection_state node is gone once home has been left.
            runUntil { tagged("connection_state") == null }
            // The action is the app's package prefix plus the name, handed to the running activity
            // as a new intent.
            controller!!.newIntent(Intent(context, MainActivity::class.java).setAction("xyz.belrovia.app.$action"))
            runUntil { shown in nodes().flatMap(::texts) }
        }
    }

    @Test
    fun pickingAServerOnTheServersTabLandsOnHomeWithIt() {
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        start(1L, "SSH")
        runUntil { tagged("home_server")?.contains("Local SSH") == true }
        tap("Servers")
        runUntil { shown("Local V2Ray") }
        tap("Local V2Ray")
        // Both conditions together make sure home shows the picked server and the Servers list is
        // no longer shown.
        runUntil { tagged("home_server")?.contains("Local V2Ray") == true && !shown("Local SSH") } // Home alone, the list gone
    }

    @Test
    fun aResumeAndTheUpdateSheetFetchABumpedConfigAndAnImportThatIsNotJsonShowsItsMessage() {
        // Entries have no port, so both factories only vary the id, name, version and notes.
        val server = { id: Int, name: String -> """{"id":$id,"name":"$name","host":"127.0.0.1","protocol":"SSH","country":"X","countryCode":"XX"}""" }
        val versions = { v: Int, notes: String -> """{"server_version":"$v","server_notes":"$notes","tweaks_version":"4","tweaks_notes":"Tweaks four"}""" }
        // Tweaks come from the app's own assets file, so the sheet shows real tweak data at
        // version 4.
        StandInServer(mapOf("versions" to versions(1, "One"), "servers" to """{"servers":[${server(7, "First")}]}""",
            "tweaks" to File("../src/main/assets/tweaks.json").readText(), "announcement" to """{"id":"n1","title":"T","message":"M"}""")).use {
            // Ads are switched off for this test.
            IsvApplication.adsEnabled = false
            start(7L, "SSH")
            runUntil { tagged("home_server")?.contains("First") == true }

            // The update sheet shows the stored versions; its check fetches a newer one and a synced server.
            tap("home_menu")
            runUntil { shown("Resources & Updates") }
            tap("Resources & Updates")
            // The sheet shows server version 1 and tweaks version 4 with their notes, as first
            // fetched.
            runUntil { shown("v1", "One", "v4", "Tweaks four") }
            // The answers are changed by writing files into StandInServer's dir, so the next check
            // fetches the new version.
            File(it.dir, "versions.json").writeText(versions(2, "Two"))
            File(it.dir, "servers.json").writeText("""{"servers":[${server(7, "First")},${server(8, "Second")}]}""")
            tap("Check for Updates")
            // Version 2 and its notes replace version 1 once the check finds the newer one.
            runUntil { shown("Configuration updated", "v2", "Two") }
            // The same announcement again is nothing new; a changed one is.
            tap("Check for Updates")
            // Nothing changed since the last check, and the same announcement id is not counted as
            // new.
            runUntil { shown("Configuration is up to date") }
            // Only the announcement id changes here, which alone is enough for Configuration
            // updated.
            File(it.dir, "announcement.json").writeText("""{"id":"n2","title":"T","message":"M"}""")
            tap("Check for Updates")
            runUntil { shown("Configuration updated") }
            context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "not json"))
            tap("Import from Clipboard")
            // The message starts with a fixed prefix followed by the parser's own text, so only
            // the prefix is matched.
            runUntil { nodes().flatMap(::texts).any { t -> t.startsWith("Invalid JSON format: ") } }

            // Bumped again: a pause and resume syncs it, and the Servers tab shows the new server.
            File(it.dir, "versions.json").writeText(versions(3, "Three"))
            File(it.dir, "servers.json").writeText("""{"servers":[${server(7, "First")},${server(9, "Third")}]}""")
            // Reset before the pause and resume that the test expects to sync.
            CloudConfigSyncWorker.lastSyncTime = 0L
            controller!!.pause().resume()
            tap("Servers")
            // Server 9 replaced server 8, so the tab shows First and Third from version 3.
            runUntil { shown("First", "Third") }
        }
    }
}
