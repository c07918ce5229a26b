package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import compose.colors.ColorValues
import compose.fonts.FontWeights
import compose.icons.ClearIcon
import compose.icons.CopyIcon
import compose.icons.LeadingIcon
import compose.lambdas.ComposableLambdaHolder
import compose.runtime.Composer
import compose.units.TextSizes
import compose.widgets.AnalyticsText
import compose.widgets.IconHelper

/** Cached composable lambdas for labels, hints and icons. */
object ToolLambdas {
    /** Lambda: "Hostname / Domain" label. */
    val hostnameLabelLambda: ComposableLambdaHolder = ComposableLambdaHolder(-1881996804, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // The label takes the divider color. 0L is passed for the size, the same as the hint
            // below.
            AnalyticsText("Hostname / Domain", null, ButtonColors.getDividerColor(composer), 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
        } else composer.skipToGroupEnd()
    }, false)

    /** Lambda: Example hint text. */
    val exampleHintLambda: ComposableLambdaHolder = ComposableLambdaHolder(-1759092867, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // The hint uses the label color rather than the divider color, which sets it apart
            // from the field label.
            AnalyticsText("e.g. google.com", null, ButtonColors.getLabelColor(composer), 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
        } else composer.skipToGroupEnd()
    }, false)

    /** Lambda: Icon without description, tinted with the container color. */
    val iconLambda: ComposableLambdaHolder = ComposableLambdaHolder(-1636188930, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // Passing null as the description leaves this icon without a spoken label, unlike the
            // Clear and Copy IP icons.
            IconHelper.icon(LeadingIcon.get(), null, null, ButtonColors.getContainerColor(composer), composer, 48, 4)
        } else composer.skipToGroupEnd()
    }, false)

    /** Lambda: Clear field button icon. */
    val clearButtonLambda: ComposableLambdaHolder = ComposableLambdaHolder(976056439, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            IconHelper.icon(ClearIcon.get(), "Clear", null, ButtonColors.getDividerColor(composer), composer, 48, 4)
        } else composer.skipToGroupEnd()
    }, false)

    /** Lambda: Copy IP button icon. */
    val copyIpButtonLambda: ComposableLambdaHolder = ComposableLambdaHolder(1069562368, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            val icon = CopyIcon.get()
            val tint = ButtonColors.getDividerColor(composer)
            // The copy icon is fixed at 14 dp, smaller than the icons that pass no modifier.
            IconHelper.icon(icon, "Copy IP", Modifier.size(14.dp), tint, composer, 432, 0)
        } else composer.skipToGroupEnd()
    }, false)

    /** Lambda: Ping button label. */
    val pingButtonLambda: ComposableLambdaHolder = ComposableLambdaHolder(-895836629, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // The Ping label takes the theme's container color. The other two action labels use
            // other colors.
            AnalyticsText("\u2794 Ping", Modifier.padding(8.dp, 3.dp), ButtonColors.getContainerColor(composer),
                        TextSizes.sp(10), null, FontWeights.action, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 199734, 0, 131024)
        } else composer.skipToGroupEnd()
    }, false)

    /** Lambda: Port Check button label. */
    val portCheckButtonLambda: ComposableLambdaHolder = ComposableLambdaHolder(-1950868396, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // This color is a fixed literal, not read from the composer, so the Port Check label
            // stays the same under any theme.
            AnalyticsText("\u2794 Port Check", Modifier.padding(8.dp, 3.dp), ColorValues.colorOf(0xFF64B5F6),
                        TextSizes.sp(10), null, FontWeights.action, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 200118, 0, 131024)
        } else composer.skipToGroupEnd()
    }, false)

    /** Lambda: IP Info button label. */
    val ipInfoButtonLambda: ComposableLambdaHolder = ComposableLambdaHolder(307503219, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // IP Info uses the shared accent color, read without the composer.
            AnalyticsText("\u2794 IP Info", Modifier.padding(8.dp, 3.dp), ButtonColors.accentColor,
                        TextSizes.sp(10), null, FontWeights.action, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 200118, 0, 131024)
        } else composer.skipToGroupEnd()
    }, false)
}
