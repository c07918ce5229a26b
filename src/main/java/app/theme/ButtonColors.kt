/*
 * Maps many screen-facing colour names onto fields of currentPalette, so every getter returns the
 * colour of the theme in effect and follows theme switches. Each entry is a one-line @Composable
 * read and holds no state of its own. Names that look alike can resolve to different palette
 * fields, so this table is the only guide to what a name yields.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the theme in effect, under the names the screens read them by. A property and a
 * get-function of the same name (labelColor, getLabelColor()) may stand for different roles: each
 * follows how its callers use it.
 */
object ButtonColors {
    /**
     * Without the JvmName, AccentColor and accentColor would both compile to a getter named
     * getAccentColor; the annotation keeps them apart.
     */
    @get:JvmName("getAccentColorUpper") val AccentColor: Color @Composable get() = currentPalette.primary
    /**
     * ErrorColor gives the palette error colour, as FailureColor and StatusClosed do, while the
     * lowercase errorColor below gives textPrimary.
     */
    @get:JvmName("getErrorColorUpper") val ErrorColor: Color @Composable get() = currentPalette.error
    val FailureColor: Color @Composable get() = currentPalette.error
    val StatusClosed: Color @Composable get() = currentPalette.error
    val StatusOpen: Color @Composable get() = currentPalette.success
    val SuccessColor: Color @Composable get() = currentPalette.success
    val accentColor: Color @Composable get() = currentPalette.primary
    val activeAccent: Color @Composable get() = currentPalette.primary
    val activeColor: Color @Composable get() = currentPalette.success
    val borderColor: Color @Composable get() = currentPalette.cardBorder
    /**
     * cardColor, cardBackground(), cardSurface() and getCardColor() all read the card field.
     */
    val cardColor: Color @Composable get() = currentPalette.card
    val containerColor: Color @Composable get() = currentPalette.primary
    val contentColor: Color @Composable get() = currentPalette.textSecondary
    val defaultContainer: Color @Composable get() = currentPalette.surfaceVariant
    val disabledColor: Color @Composable get() = currentPalette.textTertiary
    val dividerColor: Color @Composable get() = currentPalette.textSecondary
    val errorColor: Color @Composable get() = currentPalette.textPrimary
    val focusColor: Color @Composable get() = currentPalette.background
    val iconBackgroundColor: Color @Composable get() = currentPalette.surfaceVariant
    /**
     * idleColor and inactive read the same palette field.
     */
    val idleColor: Color @Composable get() = currentPalette.inactive
    val inactive: Color @Composable get() = currentPalette.inactive
    val labelColor: Color @Composable get() = currentPalette.textTertiary
    /**
     * The latency colours run success, warning, caution, error from low to critical.
     */
    val latencyLow: Color @Composable get() = currentPalette.success
    val latencyMedium: Color @Composable get() = currentPalette.warning
    val latencyHigh: Color @Composable get() = currentPalette.caution
    val latencyCritical: Color @Composable get() = currentPalette.error
    val lockedColor: Color @Composable get() = currentPalette.warning
    val mutedColor: Color @Composable get() = currentPalette.surfaceVariant
    val primary: Color @Composable get() = currentPalette.primary
    val secondary: Color @Composable get() = currentPalette.textSecondary
    /**
     * secondaryColor is outline, whereas secondary and getSecondaryColor() are textSecondary.
     */
    val secondaryColor: Color @Composable get() = currentPalette.outline
    val secondaryText: Color @Composable get() = currentPalette.textSecondary
    val selectedColor: Color @Composable get() = currentPalette.primary
    val success: Color @Composable get() = currentPalette.success
    val surface: Color @Composable get() = currentPalette.surface
    val surfaceColor: Color @Composable get() = currentPalette.surface
    val titleColor: Color @Composable get() = currentPalette.textPrimary

    /**
     * The functions below repeat many property names. Where a function would share a JVM name with
     * a property's getter, a JvmName ending in Fn keeps the two apart.
     */
    @Composable fun accent() = currentPalette.primary
    @Composable fun border() = currentPalette.outline
    @Composable fun cardBackground() = currentPalette.card
    @Composable fun cardSurface() = currentPalette.card
    @Composable fun chipBackground() = currentPalette.surfaceVariant
    @Composable fun chipBorder() = currentPalette.outline
    /**
     * contentColor() returns textPrimary, while the contentColor property returns textSecondary.
     */
    @Composable fun contentColor() = currentPalette.textPrimary
    @Composable fun disabledColor() = currentPalette.textTertiary
    @Composable fun divider() = currentPalette.divider
    @JvmName("accentColorFn") @Composable fun getAccentColor() = currentPalette.primary
    @Composable fun getBackgroundColor() = currentPalette.background
    @JvmName("borderColorFn") @Composable fun getBorderColor() = currentPalette.cardBorder
    @Composable fun getButtonBackgroundColor() = currentPalette.surfaceVariant
    @JvmName("cardColorFn") @Composable fun getCardColor() = currentPalette.card
    @Composable fun getChipColor() = currentPalette.surfaceVariant
    @JvmName("containerColorFn") @Composable fun getContainerColor() = currentPalette.primary
    @JvmName("contentColorFn") @Composable fun getContentColor() = currentPalette.textPrimary
    @JvmName("disabledColorFn") @Composable fun getDisabledColor() = currentPalette.textTertiary
    /**
     * getDividerColor() is textTertiary, but dividerColor is textSecondary and divider() is the
     * palette's own divider field.
     */
    @JvmName("dividerColorFn") @Composable fun getDividerColor() = currentPalette.textTertiary
    /**
     * getErrorColor() returns primary, unlike errorColor (textPrimary) and ErrorColor (error).
     */
    @JvmName("errorColorFn") @Composable fun getErrorColor() = currentPalette.primary
    /**
     * getFocusColor() is textSecondary, while focusColor is background; getPressedColor() below
     * also gives background.
     */
    @JvmName("focusColorFn") @Composable fun getFocusColor() = currentPalette.textSecondary
    @Composable fun getHintColor() = currentPalette.textTertiary
    @Composable fun getIconColor() = currentPalette.textPrimary
    @Composable fun getIndicatorColor() = currentPalette.warning
    /**
     * getLabelColor() is textSecondary, while labelColor is textTertiary. Likewise,
     * getMutedColor() is textTertiary, while mutedColor is surfaceVariant.
     */
    @JvmName("labelColorFn") @Composable fun getLabelColor() = currentPalette.textSecondary
    @JvmName("mutedColorFn") @Composable fun getMutedColor() = currentPalette.textTertiary
    @Composable fun getOutlineColor() = currentPalette.outline
    @Composable fun getPressedColor() = currentPalette.background
    @Composable fun getScrimColor() = currentPalette.scrim
    @JvmName("secondaryColorFn") @Composable fun getSecondaryColor() = currentPalette.textSecondary
    @Composable fun getSecondaryLabelColor() = currentPalette.textTertiary
    @JvmName("selectedColorFn") @Composable fun getSelectedColor() = currentPalette.primary
    @JvmName("surfaceColorFn") @Composable fun getSurfaceColor() = currentPalette.surface
    @Composable fun getTextColor() = currentPalette.textPrimary
    @JvmName("titleColorFn") @Composable fun getTitleColor() = currentPalette.textPrimary
    @Composable fun getTopBarColor() = currentPalette.surface
    @Composable fun hintColor() = currentPalette.textTertiary
    @Composable fun iconBackground() = currentPalette.surfaceVariant
    @Composable fun mutedText() = currentPalette.textTertiary
    @Composable fun outline() = currentPalette.outline
    @Composable fun primaryText() = currentPalette.textPrimary
    @Composable fun secondaryText() = currentPalette.textSecondary
    @Composable fun selectedText() = currentPalette.primary
    @Composable fun surface() = currentPalette.surface
    @Composable fun surfaceHighlight() = currentPalette.surfaceVariant
    @Composable fun text() = currentPalette.textPrimary
    @Composable fun textMuted() = currentPalette.textTertiary
    @Composable fun textPrimary() = currentPalette.textPrimary
    @Composable fun textSecondary() = currentPalette.textSecondary
    /**
     * textTertiary() gives the same colour as textMuted(), mutedText(), hintColor() and
     * getHintColor().
     */
    @Composable fun textTertiary() = currentPalette.textTertiary
}
