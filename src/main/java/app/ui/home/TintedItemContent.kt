/*
 * Draws one feature entry: a faint stripe in the tint color, a gap, then the item's title in that
 * tint.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun TintedItemContent(tintColor: Color, item: WhatsNewFeature) {
    // Colored left accent stripe
    Box(
        modifier = Modifier.width(12.dp).height(48.dp).clip(CircleShape).background(tintColor.copy(alpha = 0.15f)),
    )
    Spacer(Modifier.width(12.dp))
    // The stripe uses the tint at 0.15 alpha and the title uses it opaque, so both show one color
    // at different strengths.
    Text(
        text = item.title,
        color = tintColor,
    )
}
