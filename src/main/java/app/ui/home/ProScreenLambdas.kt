/*
 * Holds ready-made composable lambdas for the PRO account screen: informational cards, a status
 * badge, button contents, and the labels, hints and leading icons for the username and password
 * fields. Each lambda is a private top-level value, so every use gets the same instance instead of
 * a new one. None of them takes parameters. Their colors come either from the app theme helpers or
 * from fixed color literals. Callers can pass them straight into slot parameters such as a text
 * field's label, placeholder or leading icon, or a button's content.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import xyz.belrovia.app.R

/**
 * Shows a warning icon beside a title and an explanation. The row aligns its children to the top,
 * so the icon stays level with the title when the long notice wraps onto many lines.
 */
private val restrictedDeviceContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(imageVector = Icons.Filled.Warning, contentDescription = "Device Restricted", modifier = Modifier.size(24.dp), tint = Color(0xFFEF5350))
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier) {
            // The title uses the same color literal as the icon tint, so the two read as one
            // warning.
            Text(text = "Device Restricted", style = MaterialTheme.typography.titleSmall, color = Color(0xFFEF5350), fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "Notice: This device has been restricted by the administrator. Access to PRO servers and premium features is unavailable on this device. If you believe this is an error, please contact support or tap the refresh icon to refetch your info.",
                style = MaterialTheme.typography.bodySmall,
                color = ButtonColors.disabledColor(),
                lineHeight = 18.sp
            )
        }
    }
}

/**
 * The padding sits on the text itself, so any container around it sizes to the text plus this
 * padding.
 */
private val activeProLabel: @Composable () -> Unit = {
    Text(text = "ACTIVE PRO", modifier = Modifier.padding(horizontal = 14.dp, vertical = 5.dp), color = Color(0xFFAB47BC), fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

/**
 * Unlike the restricted notice, this row centers its children vertically, so the larger 28dp icon
 * sits midway beside the two text lines.
 */
private val proMembershipContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription marks the icon as decorative for accessibility services.
        Icon(painter = painterResource(id = R.drawable.ic_baseline_diamond_24), contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(0xFFAB47BC))
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier) {
            Text(text = "PRO Membership Notes", color = ButtonColors.contentColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = "PRO accounts are tied to your device ID for security. Subscriptions provide uninterrupted access to all VIP and PRO clusters without watching ads. If your subscription expires, the app will automatically return to active VIP (if available) or Basic.", color = ButtonColors.disabledColor(), fontSize = 11.sp, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The icon size is fixed here, so a button that uses this content does not scale it.
 */
private val closeButton: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Close, contentDescription = "Close", modifier = Modifier.size(18.dp), tint = ButtonColors.contentColor()) }

/**
 * The RowScope receiver lets this be passed directly as a Material Button content lambda. It
 * supplies only the text, so the text color comes from the content color that the button provides.
 */
private val logoutButton: @Composable RowScope.() -> Unit = { Text(text = "Logout PRO Account", fontSize = 13.sp, fontWeight = FontWeight.Bold) }

private val usernameLabel: @Composable () -> Unit = { Text("Username") }

/**
 * Hints use the theme hint color. Labels keep the default content color that the text field
 * provides.
 */
private val usernameHint: @Composable () -> Unit = { Text("Enter username", color = ButtonColors.hintColor()) }

/**
 * The leading icons share the tint used by the PRO badge and the diamond icon, and they have no
 * content description.
 */
private val usernameIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Person, contentDescription = null, tint = Color(0xFFAB47BC)) }

private val passwordLabel: @Composable () -> Unit = { Text("Password") }

private val passwordHint: @Composable () -> Unit = { Text("Enter password", color = ButtonColors.hintColor()) }

private val passwordIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null, tint = Color(0xFFAB47BC)) }
