/*
 * Maps UI roles to slots of the palette that ThemeProvider installs, so screens ask for a role
 * rather than a slot. Every getter and function here reads currentPalette when called. That ties
 * them to composition and lets them follow theme changes without storing a colour. Many names
 * share one slot: textSecondary, for instance, also backs labelColor, iconTint, subtitleColor and
 * headerSubtitleColor, so changing that slot changes them all.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.theme.AppThemeMode
import app.theme.ThemeProvider
import app.theme.currentPalette

/**
 * AppTheme is the same type as AppThemeMode, so IsvTheme accepts any mode value directly.
 */
typealias AppTheme = AppThemeMode

/**
 * Both properties have getters, so each read returns the composition local defined in app.theme;
 * the two names are interchangeable.
 */
val LocalAppThemeMode get() = app.theme.LocalAppThemeMode
val LocalThemeMode get() = app.theme.LocalAppThemeMode

/** The app's theme around [content]: colours of [theme] and the matching Material3 scheme. */
@Composable
fun IsvTheme(theme: AppTheme, content: @Composable () -> Unit) = ThemeProvider.AppTheme(theme, content)

/**
 * These three values are fixed and do not come from the palette, so they stay the same in every
 * theme mode.
 */
val Cyan300 = Color(0xFF4DD0E1)
val BlueLight = Color(0xFF90CAF9)
val AppFontFamily = FontFamily.Default

/**
 * Some names here do not match their slot: containerColor reads textSecondary and defaults reads
 * success.
 */
object AppColors {
    val containerColor: Color @Composable get() = currentPalette.textSecondary
    val defaults: Color @Composable get() = currentPalette.success
    val iconTint: Color @Composable get() = currentPalette.textSecondary
    val labelColor: Color @Composable get() = currentPalette.textSecondary
    val primary: Color @Composable get() = currentPalette.primary
    val secondary: Color @Composable get() = currentPalette.secondary
    @Composable fun accent() = currentPalette.primary
    @Composable fun sectionHeaderColor() = currentPalette.textTertiary
    @Composable fun surface() = currentPalette.surface
    @Composable fun textPrimary() = currentPalette.textPrimary
    @Composable fun textSecondary() = currentPalette.textSecondary
}

object ThemeColors {
    @Composable fun divider() = currentPalette.divider
    @Composable fun iconColor() = currentPalette.textSecondary
    @Composable fun iconTint() = currentPalette.textSecondary
    @Composable fun lineColor() = currentPalette.cardBorder
    @Composable fun textPrimary() = currentPalette.textPrimary
    @Composable fun textSecondary() = currentPalette.textSecondary
}

/**
 * ActivePalette and DefaultPalette differ only in the slot they read: selected versus
 * surfaceVariant.
 */
object ActivePalette {
    val buttonBackground: Color @Composable get() = currentPalette.selected
}

object DefaultPalette {
    val buttonBackground: Color @Composable get() = currentPalette.surfaceVariant
}

/**
 * AccentColor and accentColor() return the same primary slot, in property and function form.
 */
val AccentColor: Color @Composable get() = currentPalette.primary
val RemMenuActionText: Color @Composable get() = currentPalette.textTertiary
@Composable fun accentColor() = currentPalette.primary
@Composable fun borderColor() = currentPalette.cardBorder
@Composable fun cardBorderColor() = currentPalette.cardBorder
@Composable fun cardColor() = currentPalette.card
@Composable fun chipBackgroundColor() = currentPalette.surfaceVariant
@Composable fun dragHandleColor() = currentPalette.outline
@Composable fun headerBackgroundColor() = currentPalette.surface
@Composable fun headerSubtitleColor() = currentPalette.textSecondary
@Composable fun headerTitleColor() = currentPalette.textPrimary
@Composable fun hintTextColor() = currentPalette.textTertiary
@Composable fun iconButtonBackground() = currentPalette.surfaceVariant
@Composable fun mutedTextColor() = currentPalette.textTertiary
@Composable fun outlineColor() = currentPalette.outline
@Composable fun primaryTextColor() = currentPalette.textPrimary
@Composable fun screenBackground() = currentPalette.background
@Composable fun secondaryTextColor() = currentPalette.textSecondary
@Composable fun sheetBackgroundColor() = currentPalette.surface
@Composable fun sheetColor() = currentPalette.surface
@Composable fun subtitleColor() = currentPalette.textSecondary
@Composable fun surfaceVariantColor() = currentPalette.surfaceVariant
@Composable fun textMutedColor() = currentPalette.textTertiary
@Composable fun textPrimaryColor() = currentPalette.textPrimary
@Composable fun textSecondaryColor() = currentPalette.textSecondary
@Composable fun titleColor() = currentPalette.textPrimary
@Composable fun topBarColor() = currentPalette.surface

