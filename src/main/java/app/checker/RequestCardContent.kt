/*
 * Lays out one request card row: a circular badge with the request's icon, a title and description
 * column, and a circular chevron badge at the end. All content comes from a RequestFields value
 * and theme colors. The composable holds no state and sets no click handling itself.
 */
package app.checker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.surfaceColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RequestCardContent(req: RequestFields) {
    // In both badges clip comes before background, so the fill is cut to the circle instead of
    // painting a square behind it.
    Row(
        modifier          = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Round icon badge
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(surfaceColor())
                .border(1.2.dp, accentColor().copy(alpha = 0.3f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The 22dp icon sits centered in the 44dp circle, leaving 11dp on each side, and the
            // label doubles as its content description.
            Icon(
                imageVector        = req.trailingIcon,
                contentDescription = req.label,
                modifier           = Modifier.size(22.dp),
                tint               = accentColor()
            )
        }
        Spacer(Modifier.width(14.dp))

        // Title and description
        Column(modifier = Modifier.weight(1f)) {
            // The enclosing column has weight 1f, so it gets the width left after the fixed parts:
            // 16dp and 16dp padding, the 44dp badge, the 14dp gap and the 32dp trailing badge add
            // up to 122dp, so a 360dp-wide row leaves 238dp for text.
            Text(
                text          = req.label,
                color         = textPrimaryColor(),
                fontSize      = 15.sp,
                fontWeight    = FontWeight.Bold
            )
            Spacer(Modifier.height(2.dp))
            // The 16sp line height for 12sp text keeps multi-line descriptions evenly spaced, and
            // no line limit is set, so long descriptions wrap.
            Text(
                text       = req.description,
                color      = textSecondaryColor(),
                fontSize   = 12.sp,
                lineHeight = 16.sp
            )
        }

        // Round trailing badge
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(accentColor().copy(alpha = 0.14f))
                .border(1.dp, accentColor().copy(alpha = 0.32f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The chevron is purely decorative, so it has no content description.
            Icon(
                imageVector        = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier           = Modifier.size(18.dp),
                tint               = accentColor()
            )
        }
    }
}
