/*
 * Renders one feature as a horizontal row: a rounded tile holding an icon picked from the
 * feature's icon key, then a column with the title, an outlined badge and the description. The
 * single color argument tints both the tile background and the icon, so one value sets the card's
 * accent. The badge border and badge text both take their color from badgeColor applied to the
 * same badge string, so they always match.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.CloudQueue
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.primaryTextColor
import app.ui.theme.secondaryTextColor

/**
 * Visual Card for a single feature: a tinted icon, the title with its badge, and the description.
 * @param icon Tint of the icon and of its background
 * @param feature Feature to render
 */
@Composable
fun FeatureCard(
    icon: Color,
    feature: WhatsNewFeature,
) {
    // The 16dp padding wraps the whole card, so the fixed-size tile and the text column sit inside
    // it.
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile uses the accent color at 15% alpha, a faint wash behind the full-strength icon
        // tint.
        Box(
            modifier = Modifier.size(42.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(icon.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            // Unknown or misspelled icon keys fall back to the star icon rather than failing, so a
            // new key shows a star until a branch is added here.
            val vector = when (feature.icon) {
                "ic_shield" -> Icons.Filled.Security
                "ic_rocket" -> Icons.Filled.RocketLaunch
                "ic_statistics" -> Icons.Filled.Analytics
                "ic_cloud_plus" -> Icons.Filled.CloudQueue
                else -> Icons.Filled.Star
            }
            // The feature title doubles as the icon's content description for accessibility
            // services.
            Icon(
                imageVector = vector,
                contentDescription = feature.title,
                modifier = Modifier.size(22.dp),
                tint = icon
            )
        }
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives this column all width left after the 42dp tile and 16dp spacer, so long
        // text wraps instead of pushing past the card.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title take the row's spare width, which pushes the badge to
                // the right edge at its natural size.
                Text(
                    text = feature.title,
                    modifier = Modifier.weight(1f),
                    color = primaryTextColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Box(
                    modifier = Modifier
                        .border(1.dp, badgeColor(feature.badge), RoundedCornerShape(25.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Badge text is shown uppercase and kept to one line so the pill never grows
                    // taller.
                    Text(
                        text = feature.badge.uppercase(),
                        color = badgeColor(feature.badge),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            Text(
                text = feature.description,
                color = secondaryTextColor(),
                lineHeight = 16.sp,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
