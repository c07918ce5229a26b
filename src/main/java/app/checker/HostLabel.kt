/*
 * Draws a label as a small tag through AnalyticsText, padded 8 by 4 dp at 10 sp. It uses the
 * accent color when useAccentColor is set and the divider color otherwise, and it is invoked
 * directly with a Composer and a change mask.
 */
package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import compose.groups.GroupColors
import compose.runtime.Composer
import compose.units.TextSizes
import compose.widgets.AnalyticsText

/** Lambda: small tag text, highlighted when the flag is set. Captures variables. */
class HostLabel(
    val label: String,
    val useAccentColor: Boolean,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 while the composer is skipping, nothing is
        // redrawn.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val color: Long
            if (useAccentColor) {
                color = GroupColors.highlightColor(composer, 579635331, composer)
            } else {
                // This call must stay paired with the endReplaceGroup below, or the group
                // structure is left unbalanced.
                composer.startReplaceGroup(579636197)
                color = ButtonColors.getDividerColor(composer)
                composer.endReplaceGroup()
            }
            val fontSize = TextSizes.sp(10)
            val modifier = Modifier.padding(8.dp, 4.dp)
            AnalyticsText(label, modifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 3120, 0, 131056)
        }
    }
}
