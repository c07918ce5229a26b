/*
 * Groups more colour aliases over currentPalette: four objects plus a set of top-level properties
 * and functions. Each is a one-line @Composable read, except the two ARGB helpers in ColorValues.
 * Nothing is cached, so every read follows the theme in effect. Some names shared with
 * ButtonColors resolve differently here, so a name's meaning in this file comes from this file
 * alone.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Colours of the theme in effect, under the names the screens read them by; each name follows how
// its callers use it (a property and a get-function of the same name may differ).

object AppColors {
    val accentColor: Color @Composable get() = currentPalette.primary
    val dividerColor: Color @Composable get() = currentPalette.textSecondary
    /**
     * errorColor here is textPrimary, as it is in ButtonColors; AppColor.error and
     * ColorValues.danger give the palette error colour.
     */
    val errorColor: Color @Composable get() = currentPalette.textPrimary
    @Composable fun accent() = currentPalette.primary
    @Composable fun card() = currentPalette.card
    @Composable fun cardBackground() = currentPalette.card
    @Composable fun cardBorder() = currentPalette.cardBorder
    @Composable fun divider() = currentPalette.divider
    @Composable fun fieldBackground() = currentPalette.surfaceVariant
    @Composable fun getBorderColor() = currentPalette.cardBorder
    @Composable fun getContainerColor() = currentPalette.primary
    @Composable fun getContentColor() = currentPalette.textPrimary
    /**
     * getDisabledColor() is the card colour here but textTertiary in ButtonColors.
     */
    @Composable fun getDisabledColor() = currentPalette.card
    @JvmName("dividerColorFn") @Composable fun getDividerColor() = currentPalette.textSecondary
    @JvmName("errorColorFn") @Composable fun getErrorColor() = currentPalette.textPrimary
    @Composable fun getLabelColor() = currentPalette.textSecondary
    /**
     * getSelectedColor() is surface here, whereas ButtonColors.getSelectedColor() is primary.
     */
    @Composable fun getSelectedColor() = currentPalette.surface
    @Composable fun iconContainerColor() = currentPalette.surfaceVariant
    @Composable fun subtitleColor() = currentPalette.textSecondary
    @Composable fun surface() = currentPalette.surface
    @Composable fun textPrimary() = currentPalette.textPrimary
    @Composable fun textSecondary() = currentPalette.textSecondary
    @Composable fun titleColor() = currentPalette.textPrimary
}

object AppColor {
    /**
     * iconTint is textSecondary, matching iconTintColor() below.
     */
    val iconTint: Color @Composable get() = currentPalette.textSecondary
    val error: Color @Composable get() = currentPalette.error
    val textSecondary: Color @Composable get() = currentPalette.textSecondary
}

object ColorValues {
    val danger: Color @Composable get() = currentPalette.error
    val fieldBackground: Color @Composable get() = currentPalette.surfaceVariant
    val onSurface: Color @Composable get() = currentPalette.textPrimary
    val outline: Color @Composable get() = currentPalette.outline
    val primary: Color @Composable get() = currentPalette.primary
    val secondary: Color @Composable get() = currentPalette.textSecondary
    val surface: Color @Composable get() = currentPalette.surface
    @Composable fun accent() = currentPalette.primary
    @Composable fun border() = currentPalette.cardBorder
    @Composable fun dimText() = currentPalette.textTertiary
    @Composable fun subText() = currentPalette.textSecondary
    @Composable fun surface() = currentPalette.surface
    @Composable fun surfaceVariant() = currentPalette.surfaceVariant
    @Composable fun text() = currentPalette.textPrimary
    /**
     * Both helpers read a Long as a packed ARGB colour and ignore the theme; for example,
     * 0xFF000000 is opaque black.
     */
    fun fromArgb(argb: Long) = Color(argb)
    fun color(argb: Long) = Color(argb)
}

object ColorPalette {
    val buttonContent: Color @Composable get() = currentPalette.onPrimary
    val fallbackTint: Color @Composable get() = currentPalette.textSecondary
    /**
     * primaryDark gives the outline colour, not a variant of primary.
     */
    val primaryDark: Color @Composable get() = currentPalette.outline
    val default: Color @Composable get() = currentPalette.textTertiary
    @Composable fun dynamicTint() = currentPalette.primary
}

/**
 * Top-level properties and functions share names, such as accentColor and accentColor(); a caller
 * picks between them by using or leaving out the parentheses.
 */
val accentColor: Color @Composable get() = currentPalette.primary
val borderColor: Color @Composable get() = currentPalette.cardBorder
val cardColor: Color @Composable get() = currentPalette.card
val textMutedColor: Color @Composable get() = currentPalette.textTertiary
/**
 * The TetheringRows rows call the function forms textPrimaryColor() and textSecondaryColor(), not
 * these properties.
 */
val textPrimaryColor: Color @Composable get() = currentPalette.textPrimary
val textSecondaryColor: Color @Composable get() = currentPalette.textSecondary
val trackColor: Color @Composable get() = currentPalette.surfaceVariant
@Composable fun accentColor() = currentPalette.primary
@Composable fun backgroundColor() = currentPalette.background
@Composable fun borderColor() = currentPalette.cardBorder
@Composable fun cardColor() = currentPalette.card
@Composable fun dangerColor() = currentPalette.error
@Composable fun dividerColor() = currentPalette.divider
/**
 * This getBorderColor() is outline, while borderColor and borderColor() are cardBorder. Its
 * JvmName stops it clashing with the borderColor property's getter, which is also named
 * getBorderColor.
 */
@JvmName("borderColorFn") @Composable fun getBorderColor() = currentPalette.outline
@Composable fun getContainerColor() = currentPalette.primary
@Composable fun getContentColor() = currentPalette.textPrimary
@Composable fun getFieldContainerColor() = currentPalette.surfaceVariant
@Composable fun getInputTextColor() = currentPalette.textPrimary
@Composable fun getLabelColor() = currentPalette.textSecondary
/**
 * The gradient runs from surfaceVariant at the top to background at the bottom.
 */
@Composable fun gradientBottomColor() = currentPalette.background
@Composable fun gradientTopColor() = currentPalette.surfaceVariant
@Composable fun hintTextColor() = currentPalette.textTertiary
@Composable fun iconTintColor() = currentPalette.textSecondary
@Composable fun labelTextColor() = currentPalette.textSecondary
/**
 * mutedColor(), hintTextColor() and textHintColor() all give textTertiary.
 */
@Composable fun mutedColor() = currentPalette.textTertiary
@Composable fun primaryColor() = currentPalette.primary
@Composable fun primaryTextColor() = currentPalette.textPrimary
@Composable fun secondaryTextColor() = currentPalette.textSecondary
@Composable fun surfaceColor() = currentPalette.surface
@Composable fun surfaceVariantColor() = currentPalette.surfaceVariant
@Composable fun textHintColor() = currentPalette.textTertiary
@Composable fun textPrimaryColor() = currentPalette.textPrimary
@Composable fun textSecondaryColor() = currentPalette.textSecondary
/**
 * topBarColor() and surfaceColor() both give surface, as ButtonColors.getTopBarColor() does.
 */
@Composable fun topBarColor() = currentPalette.surface
@Composable fun trackColor() = currentPalette.surfaceVariant

