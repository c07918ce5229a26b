/*
 * Drives the launcher-started app through its config sheets using only semantics nodes. The
 * helpers find the last node whose text, content description or test tag holds a word, and run its
 * click or long-click action. They fill editable fields in the order they are shown and flip
 * switches counted from the end. Each test waits with runUntil for a sheet's text before acting,
 * then reads back what the preferences store kept. The checks cover a burn-after-import cloud
 * share, a locked .isc file round trip through the system picker, and a listed server's saved
 * credentials.
 */
package app.ui.home

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.data.preferences.UserPreferencesManager
import app.network.ServiceUrl
import app.network.StandInServer
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import xyz.belrovia.app.DeviceStartRunner

/** The picker's Share and Import Config sheets and the server sheet's credentials sheet, from the launcher. */
@RunWith(DeviceStartRunner::class)
class ConfigSheetsTest : LauncherScreen() {
    /**
     * Joins texts, content descriptions and the test tag, so one word lookup matches any of the
     * three; a node with none of them gives an empty list.
     */
    private fun words(n: SemanticsNode) =
        texts(n) + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.TestTag))
    private fun shown() = nodes().flatMap(::words)

    /**
     * Takes the last match: nodes lists later windows and deeper children after earlier ones, so a
     * sheet's button wins over a same-labelled one beneath it.
     */
    private fun node(word: String, long: Boolean = false): SemanticsNode? =
        nodes().lastOrNull { (if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick) in it.config && word in words(it) }
    private fun click(word: String, long: Boolean = false) {
        // Waits first because a sheet only appears once the looper has run, then looks the node up
        // afresh, since the wait relaid out the tree.
        runUntil { node(word, long) != null }
        node(word, long)!!.config[if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick].action!!.invoke()
    }
    /**
     * The i-th value goes into the i-th editable field of the whole list, so type("My SSH",
     * "Loopback") fills the first two; the list is rebuilt for each value.
     */
    private fun type(vararg values: String) = values.forEachIndexed { i, v ->
        nodes().filter { SemanticsActions.SetText in it.config }[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(v))
    }
    /** Flips a switch of the topmost sheet, counted from its last one, and lets the sheet redraw. */
    private fun toggle(fromLast: Int = 0) {
        // Counts from the end: with three switches, fromLast = 1 picks index 3 - 1 - 1 = 1, the
        // second from last.
        nodes().filter { SemanticsProperties.ToggleableState in it.config }.let { it[it.size - 1 - fromLast] }.config[SemanticsActions.OnClick].action!!.invoke()
        step()
    }
    /** Answers the activity started for a result (the system's file pickers) with [uri]. */
    private fun reply(uri: Uri) {
        // Waits until the app has started a picker; the reply is then given to that very intent,
        // as if the user chose the file.
        runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
    /**
     * Reads the first value of a flow from a new manager over the test context; a null becomes "",
     * so contains and assertEquals also work on a missing value.
     */
    private fun stored(flow: UserPreferencesManager.() -> kotlinx.coroutines.flow.Flow<String?>) = runBlocking { UserPreferencesManager(context).flow().first() }.orEmpty()

    /** From the home screen, the picker's Share of SSH, with a name and description given. */
    private fun openShare() {
        click("home_protocol")
        click("Share SSH")
        runUntil { "Config Name" in shown() }
        type("My SSH", "Loopback")
        runUntil { "Save to Cloud" in shown() }
    }

    @Test
    fun aConfigUploadedFromShareImportsBackByItsCodeOnceAndIsMarkedImportedUntilReset() = StandInServer(mapOf("versions" to "{}")).use {
        start(1L)
        openShare()
        toggle() // Burn After Import
        click("Save to Cloud")
        // Exactly eight characters from 0-9 and A-F; matches needs the whole text, so longer texts
        // that merely contain such a run are not taken.
        val code = Regex("[0-9A-F]{8}")
        runUntil { shown().any(code::matches) }
        val shareCode = shown().first(code::matches)
        click("Close")

        // A lambda, since the same import path is walked again to check the code no longer works.
        val importCode = {
            click("Import Config")
            click("Import Cloud Share Code")
            runUntil { "Decode & Parse" in shown() }
            type(shareCode)
            click("Decode & Parse")
        }
        importCode()
        click("Apply & Import Config")
        runUntil { "IMPORTED" in shown() }
        assertTrue(stored { customProtocolConfigsFlow }.contains("My SSH"))
        // Imported protocols are stored as a JSON map of protocol name to flag.
        assertEquals("""{"SSH":true}""", stored { importedProtocolsFlow })

        // Burnt after its first import.
        importCode()
        // The same code fails after its one import because the Burn After Import switch was on.
        runUntil { "Invalid link or sharing code." in shown() }
        click("Close")

        click("Reset SSH")
        click("Reset")
        runUntil { "IMPORTED" !in shown() }
        // The reset keeps the SSH entry but sets it to false.
        assertEquals("""{"SSH":false}""", stored { importedProtocolsFlow })
    }

    @Test
    fun aLockedIscFileSavedFromShareImportsAndSelectsItsProtocolUntilItsResetAndABadClipboardShowsItsError() {
        // The system property is cleared again by LauncherScreen's close.
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        start(1L, "V2RAY")
        openShare()
        toggle(1) // Lock Configuration Settings
        val file = File.createTempFile("shared", ".isc").apply { deleteOnExit() }
        click("Save .isc")
        // The picker's answer is a file URI, so the app writes the config straight into the temp
        // file.
        reply(Uri.fromFile(file))
        // The save runs off the main thread, so the test waits until the file holds the whole
        // prefix.
        runUntil { file.readText().startsWith("isv-config://") }
        click("Close")

        click("Import Config")
        click("Import .isc File")
        reply(Uri.fromFile(file))
        // Importing also selects the protocol: the home_protocol node must show both SSH and
        // IMPORTED.
        runUntil { nodes().first { "home_protocol" in words(it) }.let(::words).containsAll(listOf("SSH", "IMPORTED")) }
        assertTrue(stored { customProtocolConfigsFlow }.contains("My SSH"))

        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", "not a config"))
        click("Import Config")
        click("Import from Clipboard")
        runUntil { "Invalid clipboard configuration format." in shown() }
        click("Close")

        // The QR scan reaches the code scanner, which this phone lacks.
        click("Import Config")
        click("Scan QR Code")
        runUntil { "Scanner error" in shown() }

        // Locked: its editor offers only the reset, which clears the lock for good.
        click("Setup SSH")
        click("Reset & Clear Locked Config")
        click("Reset")
        runUntil { "IMPORTED" !in shown() }
        click("Setup SSH")
        runUntil { "Reset Configuration" in shown() }
        // The lock is kept as a map of protocol to flag, and the reset leaves SSH set to false
        // rather than removed.
        assertEquals("""{"SSH":false}""", stored { lockedProtocolIdsFlow })
    }

    @Test
    fun aLongPressedServersCredentialsAreSaved() = StandInServer(
        mapOf("versions" to """{"server_version":"9"}""", "servers" to """{"servers":[{"id":7,"name":"Loopback SSH","host":"127.0.0.1","port":22,"protocol":"SSH","country":"X","countryCode":"XX"}]}"""),
    ).use {
        // Server id 7 matches the only listed server, so home starts on it.
        start(7L)
        runUntil { "Loopback SSH" in shown() }
        click("home_server")
        click("Loopback SSH", long = true)
        runUntil { "Use custom credentials" in shown() }
        toggle() // Use custom credentials
        runUntil { "SSH Username" in shown() }
        type("alice", "s3cret")
        click("Save")
        runUntil { "SSH Username" !in shown() }
        // Polls the servers address resolved by ServiceUrl.of until its text holds the typed
        // username.
        runUntil { URL(ServiceUrl.of("https://backend.example/api/servers")).readText().contains("alice") }
    }
}
