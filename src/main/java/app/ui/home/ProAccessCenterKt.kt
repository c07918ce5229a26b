/*
 * Draws a full-screen, scrollable account panel with a status line, the device model and ID,
 * sign-in fields, and refresh and close controls. All data comes in as parameters and every action
 * leaves through the callbacks, so the caller owns the account state. The caller must recompose
 * with a fresh now for the countdown to move. Local state holds only the typed credentials, the
 * loading, refreshing and error flags, and the refresh icon's spin. Sign-in hands the loading and
 * error states to a result handler, and that handler is how the callback's answer reaches the
 * screen.
 */
@file:JvmName("ProAccessCenterKt")

package app.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import kotlin.math.max

/**
 * isRestricted takes priority over everything else in both the status text and the styling.
 * validUntil and now are compared in milliseconds, since their difference is divided by 1000 to
 * get seconds; a validUntil of 0 or less never shows a countdown.
 */
@Composable
fun ProAccessCenter(
    isPro: Boolean,
    validUntil: Long,
    now: Long,
    proUsername: String,
    proExpiryDateStr: String,
    isRestricted: Boolean,
    onRefresh: () -> Unit,
    onSignIn: (String, String, (Boolean, String?) -> Unit) -> Unit,
    onUpgrade: () -> Unit,
    onClose: () -> Unit
) {
    // ---------------------------------------------------------
    // STATE
    // ---------------------------------------------------------
    val totalSeconds = max(0L, (validUntil - now) / 1000)

    // Recomputed only when one of its keys changes. Keying on totalSeconds rather than now means
    // redraws within the same whole second reuse the cached string.
    val statText = remember(totalSeconds, validUntil, isPro, isRestricted) {
        when {
            // Restricted wins even when time remains or isPro is true.
            isRestricted -> "Restricted"
            // The countdown shows only when an expiry is set and at least one whole second is
            // left. An expired or unset validUntil falls through to the isPro check, so a pro user
            // with no time left reads Active.
            validUntil > 0L && totalSeconds > 0L -> {
                // Example: 93,784 seconds gives 1 day. The 7,384 left over gives 2 hours, then 184
                // gives 3 minutes and 4 seconds, shown as 01d:02h:03m:04s remaining.
                val days = totalSeconds / 86400
                val hours = (totalSeconds % 86400) / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60

                // %02d pads to at least two digits but never truncates, so 120 days shows as 120d.
                String.format(
                    "%02dd:%02dh:%02dm:%02ds remaining",
                    days, hours, minutes, seconds
                )
            }
            isPro -> "Active"
            else -> "Not Active"
        }
    }

    // remember keeps the typed credentials across recompositions only; they are lost once this
    // composable leaves the composition.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // The loading and error flags are kept as MutableState objects, not only as delegated vars, so
    // the same state can be handed to the sign-in result handler and written from there. The
    // delegated vars below read and write that same state.
    val loadingState = remember { mutableStateOf(false) }
    var loading by loadingState
    // Switches the small text action's label to Refreshing once it is tapped.
    var refreshing by remember { mutableStateOf(false) }
    // A non-null value holds the sign-in error text shown under the password field; null hides it.
    val resetState = remember { mutableStateOf<String?>(null) }
    var reset by resetState

    val context = LocalContext.current

    // Read once for the composition's lifetime. A null from Settings becomes Unknown, so the label
    // and the clipboard text always have a value.
    val deviceId = remember {
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: "Unknown"
    }

    val deviceName = remember {
        // The fallback applies only if MODEL is null.
        android.os.Build.MODEL ?: "Android"
    }

    // ---------------------------------------------------------
    // UI
    // ---------------------------------------------------------
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ButtonColors.getPressedColor())
    ) {
        // Scrolls vertically, so content taller than the screen stays reachable. The close button
        // sits outside this column in the Box and does not scroll with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(50.dp))

            // The icon comes from a fixed resource ID. Its tint follows isRestricted, like the
            // refresh icon and the card border below.
            Icon(
                painter = painterResource(2131230938),
                contentDescription = null,
                modifier = Modifier.size(68.dp),
                tint = if (isRestricted) Color(0xFFEF5350)
                else Color.White
            )

            Spacer(Modifier.height(8.dp))

            Text(
                "PRO Access Center",
                color = ButtonColors.getLabelColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(Modifier.height(4.dp))

            // DEVICE ROW (device info with copy, refresh right)
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Remembered per context. The lambda captures deviceName and deviceId, which are
                // themselves remembered, so the copied text stays the same across recompositions.
                // The clipboard gets only the model and ID, without the Device and ID prefixes
                // shown on screen.
                val copyDeviceInfo: () -> Unit = remember(context) {
                    {
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(
                            ClipData.newPlainText("Device ID", "$deviceName • $deviceId")
                        )
                    }
                }

                // clip comes before clickable, so the touch ripple is cut to the rounded corners.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(onClick = copyDeviceInfo),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Device: $deviceName • ID: $deviceId",
                        color = ButtonColors.getSecondaryLabelColor(),
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.bodySmall
                    )

                    Spacer(Modifier.width(4.dp))

                    Icon(
                        imageVector = Icons.Filled.ContentCopy,
                        contentDescription = "Copy",
                        modifier = Modifier.size(12.dp),
                        tint = ButtonColors.getSecondaryLabelColor()
                    )
                }

                Spacer(Modifier.width(4.dp))

                // ---------------------------------------------------------
                // REFRESH ROTATION
                // ---------------------------------------------------------
                var rotating by remember { mutableStateOf(false) }

                // A tap sets rotating, so the target jumps to 360 and the icon turns once over 600
                // ms. The finish listener then clears rotating, which sets the target back to 0
                // and turns the icon back the other way. A tap while rotating is already true does
                // not restart the spin, and the spin is not tied to when onRefresh finishes.
                val refreshRotation by animateFloatAsState(
                    targetValue = if (rotating) 360f else 0f,
                    animationSpec = tween(durationMillis = 600, easing = LinearEasing),
                    label = "pro_top_refresh_rotation",
                    finishedListener = { rotating = false }
                )

                // REFRESH BUTTON
                IconButton(
                    onClick = {
                        rotating = true
                        onRefresh()
                    },
                    modifier = Modifier.size(22.dp)
                ) {
                    // Takes its angle from refreshRotation and uses the restricted tint when
                    // isRestricted is set.
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = "Refresh",
                        tint = if (isRestricted) Color(0xFFEF5350)
                        else ButtonColors.getLabelColor(),
                        modifier = Modifier.rotate(refreshRotation)
                    )
                }
            }

            // An extra banner, shown only while restricted, above the account card.
            if (isRestricted) {

                Spacer(Modifier.height(14.dp))

                // Background and border reuse the restricted tint at reduced alpha.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFFEF5350).copy(alpha = 0.12f),
                    border = BorderStroke(1.dp, Color(0xFFEF5350).copy(alpha = 0.6f))
                ) {
                    Text(
                        "Restricted",
                        modifier = Modifier.padding(12.dp),
                        color = Color(0xFFEF5350),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Spacer(Modifier.height(20.dp))

            // LOGIN / USER INFO
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = ButtonColors.getContainerColor(),
                border = BorderStroke(
                    1.dp,
                    if (isRestricted) Color(0xFFEF5350).copy(alpha = 0.6f)
                    else Color(0xFFAB47BC).copy(alpha = 0.5f)
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {

                    // STATUS TEXT
                    Text(
                        statText,
                        color = ButtonColors.getSecondaryLabelColor(),
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // Pro users see the caller's username and expiry strings as given. Others get
                    // a tappable Not Active line that calls onUpgrade.
                    if (isPro) {

                        Spacer(Modifier.width(10.dp))

                        Column {

                            Text(
                                proUsername,
                                color = ButtonColors.getLabelColor(),
                                fontWeight = FontWeight.Normal,
                                style = MaterialTheme.typography.bodyMedium
                            )

                            Text(
                                proExpiryDateStr,
                                color = ButtonColors.getSecondaryLabelColor(),
                                fontWeight = FontWeight.Normal,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }

                    } else {
                        Text(
                            "Not Active",
                            modifier = Modifier.clickable(onClick = onUpgrade),
                            color = ButtonColors.getLabelColor(),
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // USERNAME
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "Username",
                            color = ButtonColors.getLabelColor(),
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // weight(1f) lets the field take whatever width the row has left after the
                        // Username label.
                        OutlinedTextField(username, { username = it }, Modifier.weight(1f), placeholder = {
                        Text(
                            "Enter username",
                            color = ButtonColors.getLabelColor(),
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        })
                    }

                    // PASSWORD
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // PasswordVisualTransformation masks only what is drawn. The password
                        // state holds the plain text and is passed unchanged to onSignIn.
                        OutlinedTextField(password, { password = it }, Modifier.weight(1f), visualTransformation = PasswordVisualTransformation(), placeholder = {
                        Text(
                            "Enter password",
                            color = ButtonColors.getLabelColor(),
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        })

                    }

                    // Rendered only while reset is non-null.
                    reset?.let {
                        Text(
                            it,
                            color = Color(0xFFEF5350),
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    // loading is set before the callback, so the label switches to "Loading" on
                    // this tap. The callback receives the current username, password and the result
                    // handler, which ends loading and shows the failure message.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                loading = true
                                // Cleared before the call, so an earlier error disappears while
                                // the new attempt runs.
                                reset = null
                                // username and password are read when the tap happens, so the
                                // callback gets whatever the fields hold at that moment.
                                onSignIn(username, password, AuthResultHandler(context, {}, loadingState, resetState) as (Boolean, String?) -> Unit)
                            }
                    ) {
                        Text(
                            if (loading) "Loading" else "Sign In",
                            color = ButtonColors.getLabelColor(),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Calls the same onRefresh as the icon button, but shows progress by changing
                    // its label instead of spinning.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                refreshing = true
                                onRefresh()
                            }
                    ) {
                        Text(
                            if (refreshing) "Refreshing" else "Refresh",
                            color = ButtonColors.getSecondaryLabelColor(),
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                shape = RoundedCornerShape(12.dp),
                color = ButtonColors.getContainerColor(),
                border = BorderStroke(1.dp, Color(0xFFAB47BC).copy(alpha = 0.3f))
            ) {
            }
        }

        // CLOSE BUTTON (TOP RIGHT)
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .size(36.dp)
                .clip(CircleShape)
                .background(ButtonColors.getButtonBackgroundColor())
                .border(1.dp, ButtonColors.getBorderColor(), CircleShape)
        ) {
            // No tint is given, so the icon takes the content color that IconButton provides.
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Close"
            )
        }
    }
}
