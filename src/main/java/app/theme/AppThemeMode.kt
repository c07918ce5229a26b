package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The three themes, in the order the ordinal-keyed callers expect (0 dark, 1 light, 2 the third).
 * The stored key is the entry's name; the older names MODERN and DRACULA still resolve.
 */
enum class AppThemeMode(val title: String, val description: String, private val alias: String) {
    DARK("Modern Dark", "Deep navy with blue accents", "MODERN"),
    LIGHT("Light", "Bright surfaces with dark text", "LIGHT"),
    SURFACE("Dracula", "Purple night with violet accents", "DRACULA");

    val palette: Palette
        get() = when (this) {
            DARK -> DarkColors
            LIGHT -> LightColors
            SURFACE -> SurfaceColors
        }

    companion object {
        /** The theme named by a stored key or name, case-insensitive; DARK when unknown or null. */
        @JvmStatic
        fun fromName(name: String?): AppThemeMode =
            entries.firstOrNull { it.name.equals(name?.trim(), true) || it.alias.equals(name?.trim(), true) } ?: DARK

        @JvmStatic
        fun fromKey(key: String?): AppThemeMode = fromName(key)

        // Read as AppTheme.* (the alias below)
        val textPrimary: Color @Composable @ReadOnlyComposable get() = currentPalette.textPrimary
        val textSecondary: Color @Composable @ReadOnlyComposable get() = currentPalette.textSecondary
        val buttonBorder: Color @Composable @ReadOnlyComposable get() = currentPalette.cardBorder
        val accent: Color @Composable @ReadOnlyComposable get() = currentPalette.primary
        val DefaultAccent: Color @Composable @ReadOnlyComposable get() = currentPalette.primary
        val colorScheme: SchemeColors @Composable @ReadOnlyComposable get() = SchemeColors(currentPalette)
        val typography = ThemeTypography
        val textStyle = TextStyle(fontSize = 14.sp)
        val textSmallStyle = TextStyle(fontSize = 12.sp)
        val titleTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        val radiusShape = RoundedCornerShape(12.dp)
    }
}

typealias AppTheme = AppThemeMode

/** Named colours of AppTheme.colorScheme. */
class SchemeColors(p: Palette) {
    val text = p.textPrimary
    val h4 = p.textSecondary
    val info = p.textTertiary
    val buttonBg = p.primary
    val buttonDisabledBg = p.disabled
    val buttonText = p.onPrimary
}

object ThemeTypography {
    val textLarge = 16.sp
}

/** The theme in effect below IsvTheme / ThemeProvider.AppTheme. */
val LocalAppThemeMode = staticCompositionLocalOf { AppThemeMode.DARK }
val LocalAppTheme get() = LocalAppThemeMode
