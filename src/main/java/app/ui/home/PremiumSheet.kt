/*
 * Shows a full-height modal bottom sheet presenting an active PRO membership: a header with a
 * badge and title, a status card, three feature cards and a closing button. PremiumSheet builds
 * the sheet and lays everything out in one scrollable column, while showFeatureRow draws each
 * benefit card from the icon, tint, title and description its caller passes. Dragging the sheet
 * down, tapping outside it and pressing the button all lead to the same onDismiss, so the caller
 * must stop composing PremiumSheet for the sheet to go away. Java sees the file as class
 * PremiumSheet.
 */
@file:JvmName("PremiumSheet")

package app.ui.home

import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Block
import androidx.compose.foundation.layout.navigationBarsPadding

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.ColorValues
import xyz.belrovia.app.R

@Composable
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("showUpgradeSheet")
fun PremiumSheet(userTier: String, onDismiss: () -> Unit) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height with no
    // half-expanded stop; the state is remembered, so it survives recomposition while the sheet is
    // shown.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppColors.getSelectedColor(),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // Modifier order matters: navigationBarsPadding keeps content clear of the system
        // navigation bar, verticalScroll lets content taller than the screen scroll, and because
        // padding comes after the scroll it sits inside the scrolled content, so the 20 dp side
        // margins and 8 dp top and bottom gaps move with it.
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 46 dp circular badge: clip comes before background so the translucent fill is
                // circular, and the border draws the same accent color at 0.6 alpha along the
                // CircleShape outline.
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clip(CircleShape)
                        .background(
                            color = ColorValues.fromArgb(0xFFAB47BC).copy(alpha = 0.15f)
                        )
                        .border(
                            width = 1.dp,
                            color = ColorValues.fromArgb(0xFFAB47BC).copy(alpha = 0.6f),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Color.Unspecified leaves the drawable's own colors untinted.
                    Icon(
                        painter = painterResource(R.drawable.icon_premium),
                        contentDescription = "PRO Active",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified
                    )
                }
                Spacer(modifier = Modifier.width(14.dp))
                // weight(1f) gives the text column all the width left after the 46 dp badge and
                // the 14 dp spacer, so long lines wrap instead of pushing past the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "PRO Membership Active",
                        color = ColorValues.fromArgb(0xFFAB47BC),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        "Unlimited access to all VIP & PRO servers",
                        color = AppColors.getDividerColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Status card bordered by the accent color at 0.4 alpha, between the badge's 0.15 fill
            // and its 0.6 border.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = AppColors.getDisabledColor(),
                border = BorderStroke(1.dp, ColorValues.fromArgb(0xFFAB47BC).copy(alpha = 0.4f))
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        "Max Expired",
                        color = ColorValues.fromArgb(0xFFAB47BC),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Three feature cards follow, separated by 10 dp spacers; only the icon, tint and text
            // differ between them, and showFeatureRow supplies the shared shape, padding and
            // colors.
            showFeatureRow(
                icon = Icons.Filled.Star,
                iconTint = ColorValues.fromArgb(0xFFFFD700),
                title = "All Premium Servers Unlocked",
                description = "Access all VIP, PRO nodes & Secret Tools worldwide"
            )
            Spacer(modifier = Modifier.height(10.dp))

            val speedIcon = Icons.Filled.Speed
            showFeatureRow(
                icon = speedIcon,
                iconTint = ColorValues.fromArgb(0xFF4CAF50),
                title = "Uncapped Ultra Speed",
                description = "Priority bandwidth with zero latency throttling"
            )
            Spacer(modifier = Modifier.height(10.dp))

            showFeatureRow(
                icon = Icons.Filled.Block,
                iconTint = ColorValues.fromArgb(0xFF2196F3),
                title = "Ad-Free Unlimited Sessions",
                description = "No reward ads or time extension steps needed"
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The button calls the same onDismiss as dragging or tapping outside, so the caller
            // treats every way of closing the sheet alike.
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ColorValues.fromArgb(0xFFAB47BC),
                    contentColor = Color.White
                )
            ) {
                Text(
                    "Max Expired",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one full-width benefit card: a 38 dp circle filled with iconTint at 0.15 alpha holds the
 * icon in full iconTint, beside a title and a description. The title doubles as the icon's
 * contentDescription, so accessibility services read it for the icon too.
 */
@Composable
fun showFeatureRow(
    icon: ImageVector,
    iconTint: Color,
    title: String,
    description: String
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = AppColors.getDisabledColor(),
        border = BorderStroke(1.dp, AppColors.getContentColor())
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
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    modifier = Modifier.size(20.dp),
                    tint = iconTint
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) makes the text take the width remaining after the 38 dp circle and the 14
            // dp spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = AppColors.getErrorColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = description,
                    color = AppColors.getDividerColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
