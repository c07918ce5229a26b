/*
 * Shows one AppAnnouncement in a fully expanded modal bottom sheet. The type picks an accent
 * colour and icon, which tint the badge, the icon circle and the link button. The link button
 * appears only when a usable URL exists. Every way of closing goes through onDismiss. This
 * function never hides itself, so the caller must stop composing it when onDismiss fires.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Announcement
import androidx.compose.material.icons.filled.Celebration
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showAnnouncementSheet(
    a: AppAnnouncement,
    onDismiss: () -> Unit,
    onOpenLink: (String) -> Unit
) {
    // skipPartiallyExpanded = true removes the half-height stop, so the sheet opens straight to
    // full height and a swipe down goes straight to dismissal.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Accent colour and icon depend on the announcement type
    val (containerColor, ic) = when (a.type?.lowercase()) {
        "critical" -> AppColors.critical() to Icons.Filled.Warning
        "warning"  -> Color(0xFFFFB74D) to Icons.Filled.Warning
        "promo"    -> AppColors.promo to Icons.Filled.Celebration
        else -> Color(0xFF64B5F6) to Icons.Filled.Announcement
    }

    // Swiping down, tapping the scrim and pressing back all reach onDismiss through
    // onDismissRequest, the same callback the buttons use.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState       = sheetState,
        containerColor   = AppColors.sheetBackground(),
        dragHandle       = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding()
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                // This is a fixed 48dp circle filled with the accent at 15% alpha, so the
                // full-strength icon tint stays readable against it.
                Box(
                    Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(containerColor.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(ic, "Announcement", tint = containerColor, modifier = Modifier.size(26.dp))
                }
                Spacer(Modifier.width(14.dp))
                // weight(1f) gives this column the width left after the 48dp circle and the 14dp
                // spacer, so a long title wraps instead of pushing the row wider.
                Column(Modifier.weight(1f)) {
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = containerColor.copy(alpha = 0.15f)
                    ) {
                        // The when above matches a lowercased type, but the badge shows the raw
                        // type uppercased. For example, "Promo" gets the promo colour and reads
                        // "PROMO". A null type falls to the blue default and gives an empty badge,
                        // which still draws its padded background.
                        Text(
                            text = a.type.orEmpty().uppercase(),
                            color = containerColor,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = a.title,
                        color = AppColors.textPrimary(),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            Text(
                text = a.message,
                color = AppColors.textSecondary(),
                fontSize = 14.sp,
                lineHeight = 22.sp
            )

            Spacer(Modifier.height(24.dp))

            // isNullOrBlank hides the button for null, "" and whitespace-only URLs, which is what
            // lets a.linkUrl be passed as a String below.
            if (!a.linkUrl.isNullOrBlank()) {
                // onOpenLink runs before onDismiss, so the link is handed off while the sheet is
                // still in composition.
                Button(
                    onClick = {
                        onOpenLink(a.linkUrl)
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = containerColor)
                ) { Text("Open") }
                // This spacer sits inside the branch, so with no link the Close button follows the
                // message after only the 24dp gap.
                Spacer(Modifier.height(10.dp))
            }

            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth().height(46.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.textSecondary())
            ) { Text("Close") }

            // This is bottom spacing added after navigationBarsPadding, so it stays above the
            // system navigation bar.
            Spacer(Modifier.height(12.dp))
        }
    }
}
