/*
 * Checks how AppThemeMode is resolved from stored keys and names, how ThemeManager and
 * ToastManager share the applied choice, and whether each palette meets contrast thresholds. The
 * palette test uses ColorUtils contrast ratios: at least 4.5 for text and at least 3.0 for state
 * colours, on every background, surface and card colour. The last test renders a tweak profile
 * card in the light theme and reads the drawn text colour through the GetTextLayoutResult
 * semantics action.
 */
package app.theme

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import androidx.compose.ui.graphics.toArgb
import app.theme.AppThemeMode.DARK
import app.theme.AppThemeMode.LIGHT
import app.theme.AppThemeMode.SURFACE
import app.toast.ToastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import theme.IsvTheme
import ui.ThemeManager
import xyz.belrovia.app.domain.model.TweakProfile

@RunWith(RobolectricTestRunner::class)
// A plain Application: the app's own start applies the stored theme from a background collector.
@Config(application = android.app.Application::class)
class ThemeChoiceTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun storedKeyOrNamePicksTheTheme() {
        // Callers pick palettes by ordinal: 0 dark, 1 light, 2 the third theme.
        assertEquals(listOf(DARK, LIGHT, SURFACE), AppThemeMode.entries)
        AppThemeMode.entries.forEach { assertEquals(it, AppThemeMode.fromKey(it.name)) }
        // Names outside the enum still resolve: these two map to DARK and SURFACE.
        assertEquals(DARK, AppThemeMode.fromName("MODERN"))
        assertEquals(SURFACE, AppThemeMode.fromName("dracula"))
        // Keys are trimmed and matched regardless of case; null or unknown input falls back to
        // DARK.
        assertEquals(LIGHT, AppThemeMode.fromKey(" light "))
        assertEquals(DARK, AppThemeMode.fromName(null))
        assertEquals(DARK, AppThemeMode.fromKey("no-such-theme"))
    }

    @Test
    fun appliedThemeOutlivesTheProcessForToasts() {
        val context = RuntimeEnvironment.getApplication()
        ThemeManager.applyTheme(context, "LIGHT")
        assertEquals(LIGHT, ToastManager.resolveTheme(null))
        ToastManager.cachedTheme = null // as after a restart: read back from preferences
        assertEquals(LIGHT, ToastManager.resolveTheme(context))
        // Applying null goes back to DARK, and it does so even when the theme is resolved with a
        // context.
        ThemeManager.applyTheme(context, null)
        assertEquals(DARK, ToastManager.resolveTheme(context))
    }

    @Test
    fun everyPaletteKeepsTextReadableAndStatesApart() {
        fun contrast(a: androidx.compose.ui.graphics.Color, b: androidx.compose.ui.graphics.Color) =
            ColorUtils.calculateContrast(a.toArgb(), b.toArgb())
        for (p in AppThemeMode.entries.map { it.palette }) {
            for (bg in listOf(p.background, p.surface, p.card)) {
                listOf(p.textPrimary, p.textSecondary, p.textTertiary).forEach { assertTrue(contrast(it, bg) >= 4.5) }
                listOf(p.primary, p.success, p.warning, p.error).forEach { assertTrue(contrast(it, bg) >= 3.0) }
            }
            assertTrue(contrast(p.onPrimary, p.primary) >= 3.0)
            // Within one palette, primary, success, warning, error and disabled must all differ,
            // so states can be told apart by colour alone.
            assertEquals(5, setOf(p.primary, p.success, p.warning, p.error, p.disabled).size)
        }
        // Each of the three modes must have its own background colour.
        assertEquals(3, AppThemeMode.entries.map { it.palette.background }.toSet().size)
    }

    @Test
    fun theTweakPickersNamesStayReadableOnTheLightCard() {
        rule.setContent { IsvTheme(LIGHT) { app.ui.home.TweakProfileCard(TweakProfile(1, "Direct", "SSH"), false) {} } }
        val layouts = mutableListOf<TextLayoutResult>()
        // The action's callback fills the list with the text layout; its style colour is the
        // colour actually applied to "Direct".
        rule.onNodeWithText("Direct").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertTrue(ColorUtils.calculateContrast(layouts[0].layoutInput.style.color.toArgb(), LIGHT.palette.card.toArgb()) >= 4.5)
    }
}
