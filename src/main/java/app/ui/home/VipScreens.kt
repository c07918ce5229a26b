/*
 * Renders a full-screen VIP rewards panel: a status card with a countdown, a row of reward tiers
 * joined by progress lines, a watch-ad button, a leaderboard entry point and a loading overlay.
 * showVipAccessCenter keeps three remembered MutableState flags (ad request in progress, loading
 * overlay shown, leaderboard shown). When the ad button is tapped, it hands the first two, the
 * host Activity, a coroutine scope and the callbacks to a VipRewardAction. showRewardTiers draws
 * each tier and calls drawProgressBar for the segment between two neighbouring tiers. findActivity
 * and isStateTrue are small helpers: one finds the Activity passed to the action, the other reads
 * the overlay flag during composition.
 */
@file:JvmName("VipScreens")

package app.ui.home

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.accentColor
import app.ui.theme.borderColor
import app.ui.theme.cardColor
import app.ui.theme.closeButtonColor
import app.ui.theme.screenBackgroundColor
import app.ui.theme.textMutedColor
import app.ui.theme.textPrimaryColor
import app.ui.theme.textSecondaryColor
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Dimmed full-screen layer with a centred spinner card; its only exit is the Cancel button, which
 * just calls onDismiss, so the caller decides what cancelling means.
 */
@Composable
fun showLoadingAd(onDismiss: () -> Unit) {
    // The translucent black layer fills the parent, so it covers whatever the parent Box drew
    // before this composable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.65f)),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            modifier = Modifier.width(260.dp),
            shape = RoundedCornerShape(20.dp),
            color = cardColor(),
            border = BorderStroke(1.dp, borderColor())
        ) {
            Column(
                modifier = Modifier.padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = accentColor(),
                    strokeWidth = 4.dp
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "Loading Ad",
                    color = textPrimaryColor(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = "Please wait a moment…",
                    color = textSecondaryColor(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(24.dp))
                Button(onClick = onDismiss) {
                    Text("Cancel")
                }
            }
        }
    }
}

/**
 * Draws a two-layer horizontal bar. First comes a full-width line in endValue, then a line from
 * the left edge to endFraction of the width in startValue on top of it. startFraction is used
 * twice, as the canvas height in dp and as the stroke width, so both lines are centred vertically
 * and fill that height. With endFraction 0.5 on a 100 px wide canvas, the upper line ends at x =
 * 50.
 */
@Composable
fun drawProgressBar(startValue: Color, endValue: Color, startFraction: Float, endFraction: Float, modifier: Modifier) {
    Canvas(modifier = modifier.height(startFraction.dp)) {
        val centerY = size.height / 2
        val stroke = startFraction.dp.toPx()
        // The full-width line must be drawn first; swapping the two calls would hide the partial
        // line under it.
        drawLine(
            color = endValue,
            start = Offset(0f, centerY),
            end = Offset(size.width, centerY),
            strokeWidth = stroke
        )
        drawLine(
            color = startValue,
            start = Offset(0f, centerY),
            end = Offset(size.width * endFraction, centerY),
            strokeWidth = stroke
        )
    }
}

/**
 * Draws five tier markers left to right. Each is a ring that gets a filled dot once hours reaches
 * the tier's first Triple value, and every tier except the last is followed by a connector line.
 * hours is compared with those threshold values, and the caller passes unlockedCount here.
 */
@Composable
fun showRewardTiers(hours: Int) {
    // Each tier: rewards needed to reach it, granted hours, label
    val tiers = listOf(
        Triple(1, 24, "24hrs"),
        Triple(7, 5, "5hrs"),
        Triple(13, 6, "6hrs"),
        Triple(19, 7, "7hrs"),
        Triple(25, 8, "8hrs")
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tiers.forEachIndexed { index, (day, duration, label) ->
            val isUnlocked = hours >= day
            val ringColor = if (isUnlocked) accentColor() else borderColor()
            val tierColor = if (isUnlocked) accentColor() else textMutedColor()
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Clipping before the border keeps the 2 dp ring inside the 24 dp circle.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .border(2.dp, ringColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (isUnlocked) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(tierColor)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = label, color = tierColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            // Connectors only go between tiers, so five tiers get four of them.
            if (index < tiers.size - 1) {
                // connecting line, filled by the progress towards the next tier
                val nextDay = tiers[index + 1].first
                // The fraction is 0 at or below this tier's threshold, 1 at or past the next one,
                // and linear between them. Example: hours = 10 on the segment from 7 to 13 gives
                // (10 - 7) / (13 - 7) = 0.5; hours = 1 on the first segment gives 0.
                val fraction = if (hours <= day) 0f else if (hours >= nextDay) 1f else (hours - day).toFloat() / (nextDay - day)
                // Weight 1 splits the leftover row width evenly among the connectors. A 2 dp line
                // pushed down 11 dp spans 11 to 13 dp, which centres it on the 24 dp rings.
                drawProgressBar(
                    accentColor(),
                    borderColor(),
                    2f,
                    fraction,
                    Modifier
                        .weight(1f)
                        .align(Alignment.Top)
                        .padding(top = 11.dp)
                )
            }
        }
    }
}

/**
 * Derives the status text, the active flag and the next reward amount from its parameters on each
 * composition, and keeps the dialog and ad flags as local remembered state, so they reset when the
 * screen leaves composition.
 */
@Composable
fun showVipAccessCenter(
    userTier: String,
    totalSeconds: Long,
    restrictedSeconds: Long,
    unlockedCount: Int,
    expirationDays: Int?,
    restricted: Boolean,
    model: HomeViewModel?,
    onRefreshClick: (() -> Unit)?,
    onUpdateTier: (String) -> Unit,
    onUpdateVipExpiration: (Long) -> Unit,
    onUpdateRewardsToday: (Int) -> Unit,
    onRewardClick: ((Int) -> Unit)?,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // This is null when the context chain holds no Activity, and it is passed to the reward action
    // unchanged.
    val hostActivity = context.findActivity()
    // The scope lives only while this composable stays in composition; anything the reward action
    // launches in it is cancelled when the screen goes away.
    val scope = rememberCoroutineScope()
    // The same state object goes to the reward action, and the watch-ad button stays disabled
    // while it holds true.
    val adRequestInProgress = remember { mutableStateOf(false) }
    // Also handed to the reward action; while it is true, the loading overlay is drawn above
    // everything else in the Box.
    val showLoadingAdState = remember { mutableStateOf(false) }
    val showLeaderboardState = remember { mutableStateOf(false) }

    // Keyed on restricted, so the toast shows when the screen first composes with restricted true
    // or when it changes to true, not on every recomposition.
    LaunchedEffect(restricted) {
        if (restricted) {
            Toast.makeText(context, "VIP access is restricted", Toast.LENGTH_LONG).show()
        }
    }

    // The difference is divided by 1000 and clamped at zero, so a restricted value larger than the
    // total reads as not active instead of negative. Example: a difference of 90_061_000 gives
    // 90061.
    val remainingSeconds = maxOf(0L, (totalSeconds - restrictedSeconds) / 1000L)
    val isActive = remainingSeconds > 0L
    // Restricted takes priority over any remaining time. 90061 formats as 01d:01h:01m:01s: 90061 /
    // 86400 = 1 day, the remainder 3661 gives 1 hour, and the last 61 gives 1 minute and 1 second.
    val statusText = remember(restricted, remainingSeconds) {
        when {
            restricted -> "Restricted"
            remainingSeconds > 0 -> String.format(
                "%02dd:%02dh:%02dm:%02ds remaining",
                remainingSeconds / (24 * 60 * 60),
                (remainingSeconds % (24 * 60 * 60)) / (60 * 60),
                (remainingSeconds % (60 * 60)) / 60,
                remainingSeconds % 60
            )
            else -> "Not Active"
        }
    }

    // Hours granted by the next reward, depending on how many rewards were already collected today
    val rewardHours = remember(unlockedCount) {
        // Examples: 0 collected gives 24, 6 gives 5, and 24 or more gives 8; a negative count also
        // falls through to 8.
        when {
            unlockedCount == 0 -> 24
            unlockedCount in 1..5 -> 3
            unlockedCount in 6..11 -> 5
            unlockedCount in 12..17 -> 6
            unlockedCount in 18..23 -> 7
            else -> 8
        }
    }

    // Read once and kept for this composition. "Unknown" is used when the platform returns null,
    // and the same string is both shown and copied.
    val cloudId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "Unknown" }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(50.dp))
            // The icon takes the warning tint only when restricted; Color.Unspecified keeps the
            // drawable's own colours otherwise.
            Icon(
                painter = painterResource(id = 2131230990),
                contentDescription = null,
                modifier = Modifier.size(68.dp),
                tint = if (restricted) Color(0xFFEF5350) else Color.Unspecified
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "VIP Access Center",
                color = textPrimaryColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(4.dp))
            // User ID row, copies the id on tap
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Puts cloudId on the clipboard under the label "User ID"; this code shows
                        // no confirmation.
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("User ID", cloudId))
                    }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "User ID: $cloudId",
                    color = textMutedColor(),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    imageVector = Icons.Default.ContentCopy,
                    contentDescription = "Copy",
                    modifier = Modifier.size(12.dp),
                    tint = textMutedColor()
                )
            }

            // The warning banner is composed only while restricted is true.
            if (restricted) {
                Spacer(modifier = Modifier.height(14.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFFEF5350).copy(alpha = 0.12f),
                    border = BorderStroke(1.dp, Color(0xFFEF5350).copy(alpha = 0.6f))
                ) {
                    Text(
                        text = "VIP access is currently restricted.",
                        modifier = Modifier.padding(12.dp),
                        color = Color(0xFFEF5350),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = cardColor(),
                border = BorderStroke(1.dp, if (restricted) Color(0xFFEF5350).copy(alpha = 0.6f) else borderColor())
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = statusText,
                        color = if (isActive) accentColor() else textMutedColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    showRewardTiers(unlockedCount)
                    Spacer(modifier = Modifier.height(16.dp))
                    // Each tap builds a new VipRewardAction from the current values and invokes it
                    // at once. A null onRewardClick is replaced with a no-op lambda so the action
                    // always gets a function. The button is disabled while restricted or while
                    // adRequestInProgress is true.
                    Button(
                        onClick = {
                            VipRewardAction(restricted, context, rewardHours, hostActivity, scope, adRequestInProgress, showLoadingAdState, onRewardClick ?: { _: Int -> }, onUpdateRewardsToday, unlockedCount, onUpdateTier, onUpdateVipExpiration).invoke()
                        },
                        enabled = !restricted && !adRequestInProgress.value,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Watch Ad (+${rewardHours}hrs)")
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    OutlinedButton(
                        onClick = { showLeaderboardState.value = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Leaderboard")
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                shape = RoundedCornerShape(12.dp),
                color = cardColor(),
                border = BorderStroke(1.dp, borderColor())
            ) {
                Text(
                    text = "Watch rewarded ads to unlock VIP time.",
                    modifier = Modifier.padding(16.dp),
                    color = textSecondaryColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // Declared after the scrolling column, so it is drawn on top at the top-right and stays
        // fixed while the content scrolls.
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .size(36.dp)
                .clip(CircleShape)
                .background(closeButtonColor())
                .border(1.dp, borderColor(), CircleShape)
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = "Close", tint = textPrimaryColor())
        }

        // Composed after everything else in the Box, so the overlay covers the panel and the close
        // button; its Cancel only clears the flag.
        if (isStateTrue(showLoadingAdState)) {
            showLoadingAd(onDismiss = { showLoadingAdState.value = false })
        }

        if (showLeaderboardState.value) {
            // Picks the LeaderboardBottomSheet overload by whether a model was supplied; both
            // close by clearing the same flag.
            if (model != null) {
                LeaderboardBottomSheet(model = model, onDismiss = { showLeaderboardState.value = false })
            } else {
                LeaderboardBottomSheet(onDismiss = { showLeaderboardState.value = false })
            }
        }
    }
}

/**
 * Follows baseContext through the ContextWrapper chain until it reaches an Activity, which is
 * itself a wrapper and so is caught inside the loop. Returns null when the chain ends in a context
 * that is not a wrapper.
 */
fun Context.findActivity(): Activity? {
    var ctx = this
    while (ctx is android.content.ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * Reading value during composition subscribes the caller to this state, so setting the flag
 * recomposes the Box that shows the overlay.
 */
fun isStateTrue(state: MutableState<Boolean>): Boolean = state.value
