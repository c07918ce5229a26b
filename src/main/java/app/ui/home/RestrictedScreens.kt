/*
 * Holds ready-made composable lambdas as values of one object, so each is built once and can be
 * handed straight to a button, card or dialog slot. The warning banner and the VIP notes card
 * share one layout: an icon, a 12.dp gap, then a title over body text. Two lambdas take a RowScope
 * receiver and suit button content slots; the others take no receiver. Colors come from
 * ButtonColors during composition, apart from the banner's fixed red.
 */
package app.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Close

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/**
 * Members are values rather than functions, so a caller passes one as a slot argument without
 * wrapping it in a new lambda.
 */
object RestrictedScreens {
    /**
     * Top alignment keeps the icon level with the title when the body text wraps onto several
     * lines.
     */
    val RestrictedScreen: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The icon and the title use the same fixed color, so they don't follow ButtonColors.
            Icon(
                imageVector = Icons.Filled.Warning, contentDescription = "Device Restricted",
                modifier = Modifier.size(24.dp),
                tint = Color(0xFFEF5350)
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Row measures this column after the icon and spacer, so the text wraps within the
            // width left over.
            Column {
                Text(
                    text = "Device Restricted",
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFFEF5350),
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(4.dp))
                // An explicit lineHeight takes precedence over the line height in the bodySmall
                // style.
                Text(
                    lineHeight = 18.sp,
                    color = ButtonColors.textSecondary(),
                    style = MaterialTheme.typography.bodySmall,
                    text = "Notice: This device has been restricted by the administrator. " +
                        "Access to VIP and PRO servers, as well as rewarded ad extensions, " +
                        "is unavailable on this device. If you believe this is an error, " +
                        "please contact support or tap the refresh icon below."
                )
            }
        }
    }

    /**
     * The RowScope receiver matches the content parameter of material3 buttons.
     */
    val LeaderboardButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "View Global Leaderboards",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            color = ButtonColors.accent()
        )
    }

    /**
     * Unlike RestrictedScreen, the icon here is centered against the text block.
     */
    val VipNotesContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription lets accessibility services skip the icon, since the title
            // beside it carries the meaning.
            Icon(
                painter = painterResource(2131230946),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = ButtonColors.accent()
            )

            Spacer(modifier = Modifier.width(12.dp))

            Column {
                Text(
                    text = "VIP Access Notes",
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp,
                    color = ButtonColors.textPrimary()
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The 11.sp fontSize overrides the size set by bodySmall.
                Text(
                    text = "Accumulated hours represent your current continuous VIP service. " +
                        "Rewards stack instantly and can be topped up at any time. Limit of 25 extensions per day.",
                    fontSize = 11.sp,
                    color = ButtonColors.textSecondary(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    val CloseButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            modifier = Modifier.size(18.dp),
            tint = ButtonColors.textPrimary(),
        )
    }

    /**
     * Shares the accent color and bold weight of LeaderboardButton.
     */
    val CancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            fontWeight = FontWeight.Bold,
            color = ButtonColors.accent()
        )
    }
}
