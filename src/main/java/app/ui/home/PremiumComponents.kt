/*
 * Draws premium-status cards and a bottom sheet that shows the remaining free or VIP time.
 * PremiumCard and VipServersCard share one layout: a rounded, bordered surface with a tinted
 * circular badge holding an icon, then a bold title over a smaller subtitle. The first card takes
 * its text and vector icon from the caller, while the second fixes its text and takes a painter.
 * TimeRemainingDialog turns a count of seconds into short text and shows it with a heading and a
 * watch-ad button. Dismissal and the ad action are left to the caller's callbacks.
 */
package app.ui.home

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.cardBorderColor
import theme.cardColor
import theme.sheetColor
import theme.subtitleColor
import theme.titleColor
import ui.cardBorder

@Composable
fun PremiumCard(
    icon: ImageVector,
    iconTint: Color,
    value: String,
    subtitle: String
) {
    // Colour and border come from theme helper functions called during composition, so the card
    // follows whatever theme those helpers read.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardColor(),
        border = cardBorder(cardBorderColor(), 1)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Round badge tinted with a faint version of the icon colour
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(iconTint.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                // The value text doubles as the icon's content description, so screen readers
                // announce the value itself.
                Icon(icon, contentDescription = value, modifier = Modifier.size(20.dp), tint = iconTint)
            }
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the text column all the width left after the 38.dp badge and 14.dp
            // spacer, so long text wraps inside the card rather than pushing past it.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = value,
                    color = titleColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = subtitleColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
fun VipServersCard(
    icon: Painter,
    iconTint: Color
) {
    // Same layout as PremiumCard but with fixed text. A change to spacing or sizes in one card has
    // to be made in the other to keep the two matching.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardColor(),
        border = cardBorder(cardBorderColor(), 1)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(iconTint.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(icon, contentDescription = "VIP servers unlocked", modifier = Modifier.size(20.dp), tint = iconTint)
            }
            Spacer(Modifier.width(14.dp))
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = "VIP servers unlocked",
                    color = titleColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = "Access freemium VIP locations at no cost",
                    color = subtitleColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────
// Time remaining sheet
// ─────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeRemainingDialog(
    isVipUnlocked: Boolean,
    timeRemainingSeconds: Long,
    rewardMinutes: Int,
    onWatchAdClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on timeRemainingSeconds, so the text is rebuilt only when the count changes. Example:
    // 3725 gives h=1, m=125/60=2 and s=5, so "1h 2m 5s remaining"; 65 gives "1m 5s remaining"; 9
    // gives "9s remaining". Negative counts fall through to the seconds branch, but the check
    // further down never shows them.
    val remaining = remember(timeRemainingSeconds) {
        val h = timeRemainingSeconds / 3600
        val m = (timeRemainingSeconds % 3600) / 60
        val s = timeRemainingSeconds % 60
        when {
            h > 0 -> "${h}h ${m}m ${s}s remaining"
            m > 0 -> "${m}m ${s}s remaining"
            else -> "${s}s remaining"
        }
    }

    // onDismiss is the only way out of the sheet; this composable keeps no shown or hidden flag of
    // its own.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = sheetColor(),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = if (isVipUnlocked) "VIP Access Active" else "Free Time",
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            // At zero or below, the time line is left out and only the heading and button appear.
            if (timeRemainingSeconds > 0L) {
                Text(remaining)
            }
            Spacer(Modifier.height(16.dp))
            // Clicking does not close the sheet; onWatchAdClick decides what happens next.
            // Example: rewardMinutes 30 gives "Watch ad (+30 min)".
            Button(onClick = onWatchAdClick) {
                Text("Watch ad (+$rewardMinutes min)")
            }
        }
    }
}
