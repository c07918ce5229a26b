/*
 * Defines the app's three colour themes as singleton objects that extend Palette. Each object
 * passes every colour to the Palette constructor, which builds the matching Material3 ColorScheme
 * once from those values and the dark flag. Each object also adds alias getters that return one of
 * its own fields under another name. Top-level properties expose the palettes, toast colours and
 * fixed accents. currentPalette ties all this to composition by reading the palette of the mode
 * held in LocalAppThemeMode, so it can only be read inside a composable.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * One theme's colours. Text colours stay readable on background, surface and card; accents carry
 * onPrimary text; success, warning, caution and error differ in hue in every palette.
 */
open class Palette(
    val background: Color, val surface: Color, val surfaceVariant: Color, val card: Color,
    val cardBorder: Color, val outline: Color, val divider: Color,
    val primary: Color, val onPrimary: Color, val secondary: Color,
    val textPrimary: Color, val textSecondary: Color, val textTertiary: Color,
    val success: Color, val warning: Color, val caution: Color, val error: Color,
    val inactive: Color, val disabled: Color, val scrim: Color, dark: Boolean,
) {
    /**
     * These aliases have getters and no backing field, so they always follow the field they name.
     * container is surface, and selectedBorder is the same colour as accent.
     */
    val accent get() = primary
    val container get() = surface
    val selectedBorder get() = primary
    /**
     * Builds a new Color on each read: the primary colour at 16 percent opacity, with its RGB
     * unchanged.
     */
    val selected get() = primary.copy(alpha = 0.16f)

    /** The Material3 scheme of this palette, used by IsvTheme. */
    val colorScheme: ColorScheme = if (dark) darkColorScheme(
        primary = primary, onPrimary = onPrimary, secondary = secondary, onSecondary = onPrimary,
        background = background, onBackground = textPrimary, surface = surface, onSurface = textPrimary,
        surfaceVariant = surfaceVariant, onSurfaceVariant = textSecondary, surfaceContainer = card,
        outline = outline, outlineVariant = divider, error = error, scrim = scrim,
    ) else lightColorScheme(
        primary = primary, onPrimary = onPrimary, secondary = secondary, onSecondary = onPrimary,
        background = background, onBackground = textPrimary, surface = surface, onSurface = textPrimary,
        surfaceVariant = surfaceVariant, onSurfaceVariant = textSecondary, surfaceContainer = card,
        outline = outline, outlineVariant = divider, error = error, scrim = scrim,
    )
}

/** Modern dark: deep navy with a blue accent. */
object DarkColors : Palette(
    background = Color(0xFF0B1220), surface = Color(0xFF131C2E), surfaceVariant = Color(0xFF1D2940),
    card = Color(0xFF162136), cardBorder = Color(0xFF2A3752), outline = Color(0xFF3A4966),
    divider = Color(0xFF243049), primary = Color(0xFF3B82F6), onPrimary = Color.White,
    secondary = Color(0xFF14B8A6), textPrimary = Color(0xFFE8EEF8), textSecondary = Color(0xFFA9B5C9),
    textTertiary = Color(0xFF7F8BA3), success = Color(0xFF4ADE80), warning = Color(0xFFFBBF24),
    caution = Color(0xFFFB923C), error = Color(0xFFF87171), inactive = Color(0xFF7B88A1),
    disabled = Color(0xFF2B364C), scrim = Color(0x99000000), dark = true,
) {
    /**
     * The dark* names do not match the base names: darkPrimary returns surface and darkSecondary
     * returns divider, while darkAccent is the real primary.
     */
    val darkTitleText get() = textPrimary
    val darkSubtitleText get() = textSecondary
    val darkPrimary get() = surface
    val darkSecondary get() = divider
    val darkAccent get() = primary
    val darkInactive get() = inactive
}

/** Light: white surfaces, near-black text, a deep pink accent. */
object LightColors : Palette(
    background = Color(0xFFF5F6FA), surface = Color.White, surfaceVariant = Color(0xFFECEEF4),
    card = Color.White, cardBorder = Color(0xFFE0E3EB), outline = Color(0xFFC5CBD8),
    divider = Color(0xFFE3E6EE), primary = Color(0xFFC2185B), onPrimary = Color.White,
    secondary = Color(0xFF4F46E5), textPrimary = Color(0xFF161A26), textSecondary = Color(0xFF474E63),
    textTertiary = Color(0xFF646B80), success = Color(0xFF2E7D32), warning = Color(0xFF9A6700),
    caution = Color(0xFFC2410C), error = Color(0xFFC62828), inactive = Color(0xFF767C8E),
    disabled = Color(0xFFD9DDE5), scrim = Color(0x66000000), dark = false,
) {
    /**
     * As in DarkColors, lightPrimary is surface, but here lightSecondary returns primary, not
     * secondary.
     */
    val lightSubtitleText get() = textSecondary
    val lightPrimary get() = surface
    val lightSecondary get() = primary
    val lightInactive get() = inactive
}

/** The third theme (Dracula): purple-grey night with violet and pink accents. */
object SurfaceColors : Palette(
    background = Color(0xFF1E1F29), surface = Color(0xFF282A36), surfaceVariant = Color(0xFF343746),
    card = Color(0xFF2C2E3C), cardBorder = Color(0xFF44475A), outline = Color(0xFF5B5F78),
    divider = Color(0xFF3B3E50), primary = Color(0xFFA47EF8), onPrimary = Color.White,
    secondary = Color(0xFFFF79C6), textPrimary = Color(0xFFF8F8F2), textSecondary = Color(0xFFC9CCDA),
    textTertiary = Color(0xFF959BB8), success = Color(0xFF50FA7B), warning = Color(0xFFF1FA8C),
    caution = Color(0xFFFFB86C), error = Color(0xFFFF5555), inactive = Color(0xFF8A8FAA),
    disabled = Color(0xFF3E4152), scrim = Color(0x99000000), dark = true,
) {
    /**
     * primaryColor is surface, secondaryColor is divider, and indicatorColor shares textSecondary
     * with subtitleText; only accentColor returns primary.
     */
    val titleText get() = textPrimary
    val subtitleText get() = textSecondary
    val primaryColor get() = surface
    val secondaryColor get() = divider
    val indicatorColor get() = textSecondary
    val accentColor get() = primary
    val inactiveColor get() = inactive
}

/** Preview swatches of the third theme. */
object FrostedColors {
    /**
     * Plain vals read once when FrostedColors is first used, which initialises SurfaceColors
     * first; they hold the same values because the palette's fields are vals.
     */
    val background = SurfaceColors.background
    val primary = SurfaceColors.primary
    val surface = SurfaceColors.surface
}

/**
 * Typed as Palette, so callers see only the shared members and not each object's alias getters.
 */
val DarkThemeColors: Palette get() = DarkColors
val LightThemeColors: Palette get() = LightColors
val PaletteThemeColors: Palette get() = SurfaceColors

// Toast surfaces per theme
val ModernSurface = Color(0xFF1D2940)
/**
 * ModernSurface repeats the literal of DarkColors.surfaceVariant, and DraculaSurface repeats that
 * of SurfaceColors.surfaceVariant. As literals they do not follow an edit of the palettes, whereas
 * the OnSurface and outline values are read from the objects.
 */
val ModernOnSurface = DarkColors.textPrimary
val LightSurface = Color.White
val LightOnSurface = LightColors.textPrimary
val LightOutline = LightColors.cardBorder
val DraculaSurface = Color(0xFF343746)
val DraculaOnSurface = SurfaceColors.textPrimary

// Fixed accents, mid-tone so they read on all three backgrounds
val HighlightColor = Color(0xFF26A69A)
val PremiumAccent = Color(0xFFF5A623)
val InactiveAccent = Color(0xFF8A93A6)
val TorrentAccentColor = Color(0xFF43A047)

/** The palette of the theme in effect. */
internal val currentPalette: Palette
    /**
     * ReadOnlyComposable because it only reads a composition local, so a caller that reads it
     * recomposes when the provided mode changes; ThemeProvider.AppTheme is what provides that
     * mode.
     */
    @Composable @ReadOnlyComposable get() = LocalAppThemeMode.current.palette
