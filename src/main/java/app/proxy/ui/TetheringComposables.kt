/*
 * Holds fixed pieces of the WiFi tethering screen as composable lambda values on a singleton
 * object, so callers pass them straight into content slots instead of calling functions. The
 * locked-feature and VPN-inactive card bodies share one layout: a tinted circle holding an icon, a
 * title, an explanation and a pill-shaped Surface that embeds a badge lambda (subscriptionBadge or
 * disconnectedBadge). Lambdas typed with a ColumnScope or RowScope receiver can only run inside a
 * column or row slot, such as a card body or a button label. No state is kept here; colours are
 * read from theme helpers each time a lambda composes.
 */
package app.proxy.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.InactiveAccent
import app.theme.PremiumAccent
import app.theme.dividerColor
import app.theme.iconTintColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor

/**
 * Composable lambdas used by the WiFi tethering screen.
 */
object TetheringComposables {

    // Back arrow in the top bar
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = textPrimaryColor())
    }

    // Small dot + "SUBSCRIPTION REQUIRED" badge
    val subscriptionBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 8.dp square is clipped to a circle before the background is drawn; the order
            // matters, because a background placed ahead of the clip would paint the full square.
            Box(Modifier.size(8.dp).clip(CircleShape).background(PremiumAccent))
            Spacer(Modifier.width(8.dp))
            // The font size and weight are overridden on a copy of labelMedium, so the theme's
            // other text settings still apply.
            Text(
                "SUBSCRIPTION REQUIRED",
                color = PremiumAccent,
                style = MaterialTheme.typography.labelMedium.copy(fontSize = 11.sp, fontWeight = FontWeight.Bold),
            )
        }
    }

    // Card content shown when the premium feature is locked
    val lockedFeatureContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 76.dp circle has the accent at 16% alpha behind a 36.dp icon, which leaves a (76
            // - 36) / 2 = 20.dp margin on every side.
            Box(
                modifier = Modifier.size(76.dp).clip(CircleShape).background(PremiumAccent.copy(alpha = 0.16f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Filled.Lock,
                    contentDescription = "Locked Feature",
                    modifier = Modifier.size(36.dp),
                    tint = PremiumAccent,
                )
            }
            Spacer(Modifier.height(16.dp))
            // Center alignment on the Text lays out wrapped lines centred; the Column's horizontal
            // alignment only positions the Text box as a whole.
            Text(
                "VIP / PRO Feature Locked",
                color = textPrimaryColor(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(8.dp))
            // The fixed lineHeight of 20.sp overrides the line height of bodyMedium, so this
            // paragraph keeps the same spacing if the typography changes.
            Text(
                "WiFi Tethering is an exclusive premium feature that shares your encrypted VPN connection over a local hotspot proxy to laptops, TVs, gaming consoles, and secondary phones.",
                color = textSecondaryColor(),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(18.dp))
            // The fill uses the accent at 12% alpha and the border uses it at 30%, so the outline
            // stays visible against the faint fill; the badge lambda becomes the Surface's
            // content.
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = PremiumAccent.copy(alpha = 0.12f),
                border = BorderStroke(1.dp, PremiumAccent.copy(alpha = 0.3f)),
                content = subscriptionBadge,
            )
        }
    }

    // List of premium tethering benefits
    val benefitsContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The spacedBy(12.dp) arrangement on the Column puts the gaps between the heading,
            // divider and rows, so no Spacers are needed here.
            Text(
                "Premium Tethering Benefits",
                color = textPrimaryColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
            // Each BenefitRow gets a raw integer first, then a title and a description; the first
            // integer is the same one the VPN-inactive icon passes to painterResource.
            BenefitRow(
                2131230905,
                "Share Encrypted VPN via Hotspot",
                "Route all Wi-Fi connected devices through your high-speed VPN tunnel.",
            )
            BenefitRow(
                2131230889,
                "Consoles & Smart TVs Supported",
                "Bypass geo-restrictions on PlayStation, Xbox, Switch, and Smart TVs.",
            )
            BenefitRow(
                2131230950,
                "Zero Client Configuration",
                "No special software needed on client devices\u2014just enter the manual proxy.",
            )
        }
    }

    /**
     * The RowScope receiver fits a row-shaped slot such as a button's content; this label uses the
     * primary text colour, while connectVpnLabel uses fixed white.
     */
    val backToHomeLabel: @Composable RowScope.() -> Unit = {
        Text("Back to Home", color = textPrimaryColor(), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }

    // Small dot + "VPN DISCONNECTED" badge
    val disconnectedBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Mirrors the subscription badge dot, with InactiveAccent in place of PremiumAccent.
            Box(Modifier.size(8.dp).clip(CircleShape).background(InactiveAccent))
            Spacer(Modifier.width(8.dp))
            Text(
                "VPN DISCONNECTED",
                color = InactiveAccent,
                style = MaterialTheme.typography.labelMedium.copy(fontSize = 11.sp, fontWeight = FontWeight.Bold),
            )
        }
    }

    // Card content shown while the VPN is not connected
    val vpnInactiveContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Same 76.dp circle and 36.dp icon sizing as the locked card, so both states take up
            // matching space when one replaces the other.
            Box(
                modifier = Modifier.size(76.dp).clip(CircleShape).background(InactiveAccent.copy(alpha = 0.16f)),
                contentAlignment = Alignment.Center,
            ) {
                // painterResource treats the integer as a drawable resource id and loads it at
                // composition time; a Material vector is used for the locked card instead.
                Icon(
                    painterResource(2131230905),
                    contentDescription = "VPN Inactive",
                    modifier = Modifier.size(36.dp),
                    tint = InactiveAccent,
                )
            }
            Spacer(Modifier.height(16.dp))
            Text(
                "VPN is Inactive",
                color = textPrimaryColor(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "WiFi Tethering requires an active VPN connection. Please connect to a VPN server first before broadcasting your connection to other devices.",
                color = textSecondaryColor(),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(18.dp))
            // Same pill shape and 12% / 30% alpha pair as the subscription badge, here with the
            // inactive accent and the disconnected badge.
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = InactiveAccent.copy(alpha = 0.12f),
                border = BorderStroke(1.dp, InactiveAccent.copy(alpha = 0.3f)),
                content = disconnectedBadge,
            )
        }
    }

    // Step-by-step activation guide
    val activationStepsContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The nested Row puts the icon beside the heading, so the Column's 12.dp spacing falls
            // only between the heading row, the divider and the steps.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription marks the Wi-Fi icon as decorative, so screen readers
                // skip it and read only the heading text.
                Icon(Icons.Filled.Wifi, null, modifier = Modifier.size(20.dp), tint = InactiveAccent)
                Spacer(Modifier.width(8.dp))
                Text(
                    "How to Activate Sharing",
                    color = textPrimaryColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
            // StepRow gets its step number as literal text, so reordering these calls means
            // updating the "1", "2", "3" strings by hand.
            StepRow(
                "1",
                "Connect to VPN on Home Screen",
                "Select your desired server on the Home Screen and tap Connect.",
            )
            StepRow(
                "2",
                "Return to WiFi Tethering",
                "Once connected, return here. Proxy parameters and device guides will appear automatically!",
            )
            StepRow(
                "3",
                "Tap Start WiFi Sharing",
                "Turn on your phone's hotspot and start sharing your secure VPN connection.",
            )
        }
    }

    /**
     * White text is set explicitly, unlike the theme-driven colours used elsewhere in this object.
     */
    val connectVpnLabel: @Composable RowScope.() -> Unit = {
        Text("Connect VPN on Home Screen", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * This icon and copyPortIcon load the same drawable and differ only in contentDescription,
     * which lets accessibility services tell the two copy buttons apart.
     */
    val copyIpIcon: @Composable () -> Unit = {
        Icon(
            painterResource(2131230874),
            contentDescription = "Copy IP",
            modifier = Modifier.size(18.dp),
            tint = iconTintColor(),
        )
    }

    /**
     * Identical to copyIpIcon apart from the description; both use iconTintColor so they follow
     * the current theme.
     */
    val copyPortIcon: @Composable () -> Unit = {
        Icon(
            painterResource(2131230874),
            contentDescription = "Copy Port",
            modifier = Modifier.size(18.dp),
            tint = iconTintColor(),
        )
    }

    // Hint to reset the proxy setting on the client device
    val proTipRow: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null description marks this icon as decorative; the Text beside it carries the
            // meaning.
            Icon(
                painterResource(2131230946),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = iconTintColor(),
            )
            Spacer(Modifier.width(8.dp))
            // Without a weight, the Text is measured after the 28.dp icon and 8.dp spacer and
            // wraps within the width left in the Row.
            Text(
                "Pro Tip: When you disconnect from this Hotspot, remember to turn the Proxy setting back to 'Off' or 'None' on the other device.",
                color = textSecondaryColor(),
                lineHeight = 15.sp,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
