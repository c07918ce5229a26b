/*
 * Draws one theme-mode option row: a tinted circular icon badge, the mode's title and one-line
 * description, a four-colour palette preview and a selection marker. Every colour, the icon and
 * the selected flag arrive through the constructor. The row holds no state of its own and reads
 * only the mode's title, description and ordinal. The palette is chosen by ordinal, not by
 * constant, so reordering the AppThemeMode entries changes which colours each row previews.
 */
package app.countryselect

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppThemeMode
import app.theme.DarkColors
import app.theme.FrostedColors
import app.theme.SurfaceColors

internal class ServerItem(
    private val backgroundColor: Color,
    private val iconTint: Color,
    private val status: AppThemeMode,
    private val textColor: Color,
    private val selected: Boolean,
    private val icon: ImageVector,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.5 dp ring uses iconTint at 30% alpha, so the badge outline and the icon share
            // one hue.
            Box(
                modifier = Modifier.size(42.dp)
                    .clip(CircleShape)
                    .background(this@ServerItem.backgroundColor, RectangleShape)
                    .border(0.5.dp, this@ServerItem.iconTint.copy(alpha = 0.3f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    this@ServerItem.icon,
                    null,
                    Modifier.size(20.dp),
                    tint = this@ServerItem.iconTint
                )
            }
            Spacer(
                modifier = Modifier.width(12.dp)
            )
            Column(
                modifier = Modifier.weight(1.0f)
            ) {
                Text(
                    text = this@ServerItem.status.title,
                    color = this@ServerItem.textColor,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
                // The description uses textColor at 65% alpha and is cut to one line with an
                // ellipsis, so the row keeps its height whatever the text length.
                Text(
                    text = this@ServerItem.status.description,
                    color = this@ServerItem.textColor.copy(alpha = 0.65f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            // Four colours previewing the theme mode
            val values = when (this@ServerItem.status.ordinal) {
                // Ordinal 0 previews the SurfaceColors set as background, primary, secondary and
                // surface, in that order.
                0 -> {
                    listOf(
                        SurfaceColors.background,
                        SurfaceColors.primary,
                        SurfaceColors.secondary,
                        SurfaceColors.surface
                    )
                }
                // Ordinal 1 mixes DarkColors entries with a fixed literal colour in the second
                // slot.
                1 -> {
                    listOf(
                        DarkColors.background,
                        Color(0xFFECF0F5),
                        DarkColors.surface,
                        DarkColors.surfaceVariant
                    )
                }
                // Ordinal 2 uses FrostedColors entries with a fixed literal colour in the second
                // slot and the primary in the third.
                2 -> {
                    listOf(
                        FrostedColors.background,
                        Color(0xFFBD5B95),
                        FrostedColors.primary,
                        FrostedColors.surface
                    )
                }
                else -> {
                    // Any ordinal above 2 throws here during composition, so a fourth AppThemeMode
                    // constant would crash this row until it has its own branch.
                    throw NoWhenBranchMatchedException()
                }
            }
            // Each branch builds exactly four colours, so indices 0 to 3 are always in range;
            // textColor is passed alongside them as a fifth argument.
            ColorPalette(
                values[0],
                values[1],
                values[2],
                values[3],
                this@ServerItem.textColor
            )
            Spacer(
                modifier = Modifier.width(12.dp)
            )
            // When unselected, an empty 22 dp ring of the same size as the check icon is drawn, so
            // the row layout does not shift on selection.
            if (this@ServerItem.selected) {
                Icon(
                    Icons.Filled.CheckCircle,
                    "Selected",
                    Modifier.size(22.dp),
                    tint = this@ServerItem.iconTint
                )
            } else {
                Box(
                    modifier = Modifier.size(22.dp)
                        .border(1.5.dp, this@ServerItem.textColor.copy(alpha = 0.3f), CircleShape)
                )
            }
        }
    }
}
