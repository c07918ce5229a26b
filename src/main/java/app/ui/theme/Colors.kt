/*
 * Maps many names onto the slots of currentPalette, as object properties, object functions, and
 * top-level properties and functions. Nothing is cached: each getter or call reads currentPalette
 * at that moment, so a palette change shows wherever a colour is next read. All are composable, so
 * they can only be read during composition.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.currentPalette

// Colours of the theme in effect, under the names these screens read them by.

object AppColors {
    /**
     * accent, primary, AppColors.accent(), and the top-level accentColor and primaryColor all
     * return the same primary slot.
     */
    val accent: Color @Composable get() = currentPalette.primary
    val border: Color @Composable get() = currentPalette.cardBorder
    val chipBackground: Color @Composable get() = currentPalette.surfaceVariant
    /**
     * Both offline and critical() read the error slot; unreachable is the only member reading
     * caution.
     */
    val offline: Color @Composable get() = currentPalette.error
    val unreachable: Color @Composable get() = currentPalette.caution
    val primary: Color @Composable get() = currentPalette.primary
    val promo: Color @Composable get() = currentPalette.secondary
    val sheetBackground: Color @Composable get() = currentPalette.surface
    /**
     * Unlike the top-level surfaceColor, which reads the palette's surface, AppColors.surface
     * reads its card slot; here sheetBackground is what reads surface.
     */
    val surface: Color @Composable get() = currentPalette.card
    val surfaceVariant: Color @Composable get() = currentPalette.surfaceVariant
    /**
     * Muted text in both places reads textTertiary.
     */
    val textMuted: Color @Composable get() = currentPalette.textTertiary
    val textPrimary: Color @Composable get() = currentPalette.textPrimary
    val textSecondary: Color @Composable get() = currentPalette.textSecondary
    @Composable fun accent() = currentPalette.primary
    @Composable fun border() = currentPalette.cardBorder
    @Composable fun critical() = currentPalette.error
    @Composable fun sheetBackground() = currentPalette.surface
    @Composable fun textPrimary() = currentPalette.textPrimary
    @Composable fun textSecondary() = currentPalette.textSecondary
}

/**
 * Two more names for the primary and secondary text slots.
 */
object ThemeColors {
    @Composable fun secondaryColor() = currentPalette.textSecondary
    @Composable fun titleColor() = currentPalette.textPrimary
}

val accentColor: Color @Composable get() = currentPalette.primary
val borderColor: Color @Composable get() = currentPalette.cardBorder
val cardColor: Color @Composable get() = currentPalette.card
val primaryColor: Color @Composable get() = currentPalette.primary
/**
 * The only member reading the scrim slot.
 */
val scrimColor: Color @Composable get() = currentPalette.scrim
val secondaryColor: Color @Composable get() = currentPalette.secondary
val sheetBackgroundColor: Color @Composable get() = currentPalette.surface
val sheetColor: Color @Composable get() = currentPalette.surface
val surfaceColor: Color @Composable get() = currentPalette.surface
val textMutedColor: Color @Composable get() = currentPalette.textTertiary
val textPrimaryColor: Color @Composable get() = currentPalette.textPrimary
val textSecondaryColor: Color @Composable get() = currentPalette.textSecondary
@Composable fun accentColor() = currentPalette.primary
@Composable fun borderColor() = currentPalette.cardBorder
@Composable fun cardColor() = currentPalette.card
@Composable fun closeButtonColor() = currentPalette.textSecondary
@Composable fun iconTintColor() = currentPalette.textSecondary
@Composable fun primaryTextColor() = currentPalette.textPrimary
/**
 * The only member reading the background slot; the other screen surfaces use card or surface.
 */
@Composable fun screenBackgroundColor() = currentPalette.background
@Composable fun secondaryTextColor() = currentPalette.textSecondary
@Composable fun subtitleTextColor() = currentPalette.textSecondary
@Composable fun textMutedColor() = currentPalette.textTertiary
@Composable fun textPrimaryColor() = currentPalette.textPrimary
@Composable fun textSecondaryColor() = currentPalette.textSecondary
@Composable fun titleTextColor() = currentPalette.textPrimary

