/*
 * Checks that log entries recorded in the shared AppLogTree appear masked on ConsoleLogsScreen,
 * are copied masked to the clipboard by the copy action, and disappear after the clear action. The
 * entries are added before the screen's content is set, and the copy step runs before the clear
 * step.
 */
package app.ui.logs

import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.logging.AppLogTree
import app.logging.LogCategory
import app.theme.AppThemeMode
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.IsvTheme

@RunWith(RobolectricTestRunner::class)
class ConsoleLogsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun showsTheMaskedEntriesAndCopiesThem() {
        AppLogTree.addEntry(LogCategory.CORE, "SSH: Connecting to vpn.example.com:443", Log.INFO)
        AppLogTree.addEntry(LogCategory.APP, "Connected to 203.0.113.45", Log.INFO)
        rule.setContent { IsvTheme(AppThemeMode.DARK) { ConsoleLogsScreen() } }

        // Each line is shown with its category in brackets. The host and port are replaced with x
        // groups and stars, and the IP keeps only its first two octets.
        rule.onNodeWithText("[CORE] SSH: Connecting to xxx.xxx.xxx:****", substring = true).assertExists()
        rule.onNodeWithText("[APP] Connected to 203.0.*****", substring = true).assertExists()
        // The unmasked host name must not appear in any node.
        rule.onNodeWithText("vpn.example.com", substring = true).assertDoesNotExist()

        rule.onNodeWithContentDescription("Copy Logs").performClick()
        val clip = (rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .primaryClip!!.getItemAt(0).text.toString()
        // The APP entry was added second and ends the copied text, so the newest entry comes last
        // and the clipboard gets the masked form.
        assertTrue(clip.lines().last().endsWith("[APP] Connected to 203.0.*****"))
        assertFalse(clip.contains("203.0.113.45"))

        rule.onNodeWithContentDescription("Clear Logs").performClick()
        // After clearing, the masked entry is no longer on screen.
        rule.onNodeWithText("[APP] Connected to 203.0.*****", substring = true).assertDoesNotExist()
    }
}
