/*
 * Installs a theme mode for a composable subtree, and keeps fixed text styles and an Int-to-sp
 * helper.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object ThemeProvider {
    /**
     * Qualified with the package because the property's own name would otherwise refer to itself.
     */
    val LocalAppThemeMode get() = app.theme.LocalAppThemeMode

    /** Provides the theme to its content: the app's colours and the matching Material3 scheme. */
    @JvmStatic
    @Composable
    fun AppTheme(mode: AppThemeMode, content: @Composable () -> Unit) {
        // The mode is provided outside MaterialTheme, so content sees both currentPalette and
        // MaterialTheme.colorScheme taken from the same palette.
        CompositionLocalProvider(app.theme.LocalAppThemeMode provides mode) {
            MaterialTheme(colorScheme = mode.palette.colorScheme, content = content)
        }
    }
}

object TextStyles {
    val title = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    val subtitle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val defaultStyle = TextStyle(fontSize = 11.sp)
}

object TextSizes {
    fun sp(value: Int): TextUnit = value.sp
}
