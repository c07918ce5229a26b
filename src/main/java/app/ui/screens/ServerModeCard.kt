/*
 * Builds the body of the server-mode card from the category state. Both branches share one layout:
 * a tinted icon badge beside a bold title and a description, then a bordered Surface holding a
 * label from AppListComposables. They differ only in accent color, icon, texts and which label
 * lambda fills the Surface. Because mode.value is read during composition, changing the category
 * recomposes the card into the other branch.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TorrentAccentColor
import app.theme.getContainerColor
import app.theme.getContentColor
import app.theme.getLabelColor
import xyz.belrovia.app.R

// Card content explaining how the selected server mode treats the listed apps.
@Composable
fun ColumnScope.ServerModeCard(mode: MutableState<AppCategory>) {
    // The 14dp padding wraps both branches, so the two variants line up the same way inside the
    // card.
    Column(modifier = Modifier.padding(14.dp)) {
        // Any category other than GAMING takes the else branch, not just a torrent one.
        if (mode.value == AppCategory.GAMING) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge is 38dp with a 20dp icon centered inside it. clip comes before
                // background so the 15% alpha fill follows the 10dp rounded corners.
                Box(
                    modifier = Modifier.size(38.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(getContainerColor().copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.mc_shield_lock),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = getContainerColor()
                    )
                }
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the text column the row's remaining width, so the long
                // description wraps instead of running past the edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Forced on Gaming Servers",
                        color = getContentColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )

                    Text(
                        text = "When connecting to a Gaming server, installed games below are automatically forced into the low-latency tunnel.",
                        color = getLabelColor(),
                        lineHeight = 16.sp,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The label surface reuses the container color at 15% alpha for the fill and 40% for
            // the 1dp border, matching the badge above.
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = getContainerColor().copy(alpha = 0.15f),
                border = BorderStroke(1.dp, getContainerColor().copy(alpha = 0.4f))
            ) {
                // The label content comes from AppListComposables, and this card supplies only its
                // shape and colors.
                AppListComposables.enforcedLabelLambda()
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This badge has the same geometry as the gaming branch but is tinted with
                // TorrentAccentColor instead of the container color.
                Box(
                    modifier = Modifier.size(38.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(TorrentAccentColor.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(2131230848),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = TorrentAccentColor
                    )
                }
                Spacer(Modifier.width(12.dp))
                // The weighted column keeps the description wrapping within the space beside the
                // badge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Forced on Non-Torrent Servers",
                        color = getContentColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )

                    Text(
                        text = "When connecting to regular servers, torrent apps below are automatically blocked to prevent abuse. Permitted only on Torrent servers.",
                        color = getLabelColor(),
                        lineHeight = 16.sp,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // This is the torrent counterpart of the gaming label surface, with the same alphas
            // but built on TorrentAccentColor.
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = TorrentAccentColor.copy(alpha = 0.15f),
                border = BorderStroke(1.dp, TorrentAccentColor.copy(alpha = 0.4f))
            ) {
                // It shows the secondary label instead of the gaming one.
                AppListComposables.enforcedLabelSecondaryLambda()
            }
        }
    }
}
