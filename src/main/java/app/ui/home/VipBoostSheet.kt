/*
 * Renders the body of a VIP boost bottom sheet as a scrollable column whose colours, icons and
 * texts switch on isVip. The caller supplies all state (VIP flag, remaining time as millis plus a
 * ready-made label, and the count of available unlocks), and nothing is stored here. Header, two
 * PremiumCard calls around a VipServersCard, an unlock counter with progress bar and a full-width
 * button are stacked top to bottom. The only outward action is onUnlockClick, fired from the
 * button, and being a ColumnScope extension the function can only be called inside Column-scoped
 * content.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Announcement
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import xyz.belrovia.app.R
import app.theme.accentColor
import app.theme.borderColor
import app.theme.cardColor
import app.theme.textMutedColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor
import app.theme.trackColor

/**
 * VIP Boost bottom sheet content.
 *
 * Layout:
 *   1. Header row: icon (VIP icon when active, announcement icon when not), title + subtitle
 *   2. Two benefit cards via [PremiumCard] with a [VipStatusRow] between them
 *   3. Today's unlocks card with a progress bar (out of 25)
 *   4. Full-width CTA button
 */
@Composable
internal fun ColumnScope.VipBoostSheet(
    isVip: Boolean,
    onUnlockClick: () -> Unit,
    remainingMillis: Long,
    remainingLabel: String,
    availableUnlocks: Int,
) {
    // Modifier order matters here: navigationBarsPadding sits outside verticalScroll so the
    // content never scrolls under the navigation bar, while the trailing padding is inside the
    // scroll and moves with the content; the scroll lets the sheet fit short screens.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp),
    ) {
        // ── Icon + title ──────────────────────────────────────────────────────
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The circle uses the hard-coded 0xFFFFD700 colour when VIP and accentColor otherwise,
            // at 15% alpha for the fill and a stronger alpha (0.5 versus 0.3) for the one-dp
            // border so the ring stays visible over the fill.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background((if (isVip) Color(0xFFFFD700) else accentColor).copy(alpha = 0.15f))
                    .border(
                        1.dp,
                        if (isVip) Color(0xFFFFD700).copy(alpha = 0.5f) else accentColor.copy(alpha = 0.3f),
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                if (isVip) {
                    // Color.Unspecified disables tinting, so the ic_vip drawable is drawn in its
                    // own colours rather than recoloured.
                    Icon(
                        painter = painterResource(R.drawable.ic_vip),
                        contentDescription = "VIP Active",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified,
                    )
                } else {
                    // The AutoMirrored icon flips horizontally in right-to-left layouts; here it
                    // is tinted to match the accent-coloured circle.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Announcement,
                        contentDescription = "Announcement",
                        modifier = Modifier.size(24.dp),
                        tint = accentColor,
                    )
                }
            }

            // Fixed gap between the 46 dp circle and the text column.
            Spacer(Modifier.width(14.dp))

            // weight(1f) gives the text column all width left after the 46 dp icon and 14 dp
            // spacer, so long titles wrap instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                // ── Title ─────────────────────────────────────────────────────
                Text(
                    text = if (isVip) "VIP Boost Active" else "Unlock VIP Boost",
                    color = if (isVip) Color(0xFFFFD700) else textPrimaryColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )

                Spacer(Modifier.height(2.dp))

                // ── Subtitle ──────────────────────────────────────────────────
                Text(
                    text = if (isVip && remainingMillis > 0) {
                        // The label is shown only when VIP and time remains; with isVip true but
                        // remainingMillis 0 or negative, the subtitle falls back to the
                        // promotional text, though its colour and weight still follow the VIP
                        // styling.
                        remainingLabel
                    } else {
                        "Get 24 hours free on your first unlock today"
                    },
                    color = if (isVip) Color(0xFFFFD700).copy(alpha = 0.85f) else textMutedColor,
                    fontWeight = if (isVip) FontWeight.SemiBold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        Spacer(Modifier.height(20.dp))

        // ── Premium benefit cards ─────────────────────────────────────────────
        PremiumCard(
            icon = Icons.Filled.Bolt,
            iconTint = Color(0xFFFFB74D),
            value = "Faster speeds",
            subtitle = "Boosted bandwidth for whole session",
        )

        // Same 10 dp gap used between each of the three benefit cards.
        Spacer(Modifier.height(10.dp))

        // ── VIP Status ────────────────────────────────────────────────────────
        VipServersCard(
            icon = painterResource(R.drawable.ic_vip),
            iconTint = Color.Unspecified,
        )

        Spacer(Modifier.height(10.dp))

        // Second benefit card; it differs from the first only in icon, tint and texts.
        PremiumCard(
            icon = Icons.Filled.AccessTime,
            iconTint = Color(0xFF4CAF50),
            value = "Stack more time",
            subtitle = "Every ad you watch adds extra boost hours",
        )

        Spacer(Modifier.height(20.dp))

        // ── Unlock progress ───────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(cardColor)
                .border(
                    1.dp,
                    if (isVip) Color(0xFFFFD700).copy(alpha = 0.3f) else borderColor,
                    RoundedCornerShape(16.dp),
                )
                .padding(14.dp),
        ) {
            // SpaceBetween pins the label to the left edge and the count to the right edge of the
            // card.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Today's unlocks",
                    color = textSecondaryColor,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Shows the raw count against a fixed limit of 25, e.g. availableUnlocks 7 gives
                // "7/25".
                Text(
                    text = "$availableUnlocks/25",
                    color = if (isVip) Color(0xFFFFD700) else accentColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Spacer(Modifier.height(10.dp))

            // Progress is the same count divided by 25, so 7 unlocks gives 0.28 and 10 gives 0.4
            // of the bar; CircleShape clipping rounds the ends of the 8 dp track.
            LinearProgressIndicator(
                progress = { availableUnlocks / 25f },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .clip(CircleShape),
                color = if (isVip) Color(0xFFFFD700) else accentColor,
                trackColor = trackColor,
            )
        }

        // Separates the progress card from the button, matching the 20 dp gap above the card.
        Spacer(Modifier.height(20.dp))

        // ── CTA button ────────────────────────────────────────────────────────
        Button(
            onClick = onUnlockClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = true,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = accentColor,
                contentColor = Color.White,
            ),
        ) {
            // The button body is delegated and receives both the unlock count and VIP flag, while
            // the button itself stays enabled in every state and always forwards the tap to
            // onUnlockClick.
            UnlockButtonContent(availableUnlocks = availableUnlocks, isVip = isVip)
        }

        // Bottom spacing so the button does not sit flush against the sheet edge.
        Spacer(Modifier.height(16.dp))
    }
}
