/*
 * Renders the home screen's rewards panel as one column: a trophy badge, a status line, an
 * expiration row with a spinning refresh button, the reward button, a daily counter,
 * VipUnlockedContent and a close button. The rank tier is derived once per totalSeconds value and
 * colors the badge and status text. When isRestricted is set, one fixed restriction color, at
 * various alphas, replaces the rank color and several theme colors. The button's enabled state
 * depends on isRestricted, the shared isClaimed and isClosed states and a daily cap of 25 on
 * unlockedCount, while its click handler comes from VipRewardAction. Closing only writes false
 * into shareTitleDialogRequested, so the caller owns dismissal.
 */
package app.ui.home

import android.app.Activity
import android.content.Context
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

//==================================== RankRewardsContent
@Composable
private fun RankRewardsContent(
    totalSeconds: Long,
    isRestricted: Boolean,
    unlockedCount: Int,
    context: Context,
    position: Int,
    onRewardClick: (Int) -> Unit,
    onRankClick: (Int) -> Unit,
    onNameSelected: (String) -> Unit,
    onTimeSelected: (Long) -> Unit,
    activity: Activity,
    navigator: CoroutineScope,
    rankNumber: Int?,
    expiration: String,
    onRefreshClick: () -> Unit,
    isClaimed: MutableState<Boolean>,
    isClosed: MutableState<Boolean>,
    showDetails: Boolean,
    shareTitleDialogRequested: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Rank tier from the total play time in hours
        val rankLevel = remember(totalSeconds) {
            // Zero or negative play time maps to BRONZE; any positive value, even one second,
            // falls through to the hour ladder instead.
            if (totalSeconds <= 0L) {
                Rank.BRONZE
            } else {
                // Integer division truncates, so 43199 seconds is 11 hours and still PIONEER,
                // while 90000 seconds is 25 hours and lands in GUARDIAN.
                val hours = totalSeconds / 3600L
                // Branches are checked top to bottom against exclusive upper bounds, so exactly 12
                // hours is EXPLORER and 720 hours or more is LEGEND.
                when {
                    hours < 12L -> Rank.PIONEER
                    hours < 24L -> Rank.EXPLORER
                    hours < 72L -> Rank.GUARDIAN
                    hours < 168L -> Rank.ELITE
                    hours < 720L -> Rank.MASTER
                    else -> Rank.LEGEND
                }
            }
        }

        // The disc behind the trophy uses the same color as the icon tint at 15% alpha, so the
        // icon sits on a faint circle of its own color.
        Box(
            modifier = Modifier
                .size(80.dp)
                .background(
                    color = if (isRestricted) Color(0xFFEF5350).copy(alpha = 0.15f) else rankLevel.color.copy(alpha = 0.15f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.EmojiEvents,
                contentDescription = "Trophy",
                modifier = Modifier.size(48.dp),
                tint = if (isRestricted) Color(0xFFEF5350) else rankLevel.color
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {

            Text("Status: ",
                color = AppTheme.colorScheme.text,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium
            )
            // Restriction overrides everything; the rank number is appended only when it is
            // non-null and positive, so null, 0 or a negative value show the bare tier title.
            Text(
                text = if (isRestricted) "RESTRICTED"
                        else if (rankNumber != null && rankNumber > 0) "${rankLevel.title} (Rank #${rankNumber})"
                        else rankLevel.title,
                color = if (isRestricted) Color(0xFFEF5350) else rankLevel.color,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

            Text(
                text = "Expiration: $expiration",
                color = if (isRestricted) Color(0xFFEF5350) else AppTheme.colorScheme.h4,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(modifier = Modifier.width(4.dp))

            // Local flag driving one spin; it is remembered inside this panel and not shared with
            // the caller.
            val isRotating = remember { mutableStateOf(false) }
            // Setting the flag animates from 0 to 360 over 600 ms; the finish listener then clears
            // it, which retargets to 0 and animates back, and the second finish clears it again
            // with no further change.
            val rotation by animateFloatAsState(
                targetValue = if (isRotating.value) 360f else 0f,
                animationSpec = tween(durationMillis = 600, easing = FastOutSlowInEasing),
                label = "vip_refresh_rotation",
                finishedListener = { isRotating.value = false }
            )

            // The spin is started before onRefreshClick runs, so the icon animates regardless of
            // what the refresh does or how long it takes.
            IconButton(
                onClick = {
                    isRotating.value = true
                    onRefreshClick()
                },
                modifier = Modifier.size(22.dp)
            ) {

                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "Refresh Rewards",
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        // The rotation is read inside the graphicsLayer block, so each animation
                        // frame updates the layer rather than recomposing the row.
                        rotationZ = rotation
                    },
                    tint = if (isRestricted) Color(0xFFEF5350) else AppTheme.colorScheme.h4
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        HorizontalDivider(color = AppTheme.colorScheme.info.copy(alpha = 0.5f))

        Spacer(modifier = Modifier.height(16.dp))
        // All four must hold: not restricted, not yet claimed, isVip() false on isClosed, and
        // fewer than 25 unlocks; for example, unlockedCount 24 with the others clear enables the
        // button, while 25 disables it.
        val canGet = !isRestricted && isClaimed.value.not() && isClosed.isVip().not() && unlockedCount < 25
        val buttonModifier = Modifier.fillMaxWidth().height(46.dp)

        // When restricted, canGet is false, so the button shows the disabled color; the restricted
        // enabled color applies only if enablement is derived differently.
        val containerColor = if (isRestricted) Color(0xFFEF5350).copy(alpha = 0.4f) else AppTheme.colorScheme.buttonBg
        val disabledContainer = if (isRestricted) Color(0xFFEF5350).copy(alpha = 0.25f) else AppTheme.colorScheme.buttonDisabledBg

        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            disabledContainerColor = disabledContainer
        )

        // The remember block calls VipRewardAction during composition, not on tap, and its return
        // value becomes the click handler; it is recomputed only when a listed key changes, and
        // isClaimed and isClosed are passed in as state holders rather than used as keys.
        Button(
            onClick = remember(isRestricted, context, position, onRewardClick, onRankClick, unlockedCount, onNameSelected, onTimeSelected, activity, navigator) {
                VipRewardAction(isRestricted, context, position, activity, navigator, isClaimed, isClosed, onRewardClick, onRankClick, unlockedCount, onNameSelected, onTimeSelected)
            },
            modifier = buttonModifier,
            enabled = canGet,
            shape = RoundedCornerShape(12.dp),
            colors = buttonColors
        ) {

            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {

                Icon(
                    imageVector = Icons.Filled.PlayCircle,
                    contentDescription = "Play Icon",
                    modifier = Modifier.size(22.dp),
                    tint = AppTheme.colorScheme.buttonText
                )
                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = when {
                        // Restriction wins over the count; at 25 or more the label is an empty
                        // string, leaving only the play icon inside the button.
                        isRestricted -> "REWARDS RESTRICTED"
                        unlockedCount >= 25 -> ""
                        else -> "UNLOCK 25 REWARDS"
                    },
                    color = AppTheme.colorScheme.buttonText,
                    fontSize = AppTheme.typography.textLarge,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The count is printed as given, so a value above 25 appears unchanged.
        Text(
            text = "You have unlocked $unlockedCount/25 rewards today",
            color = AppTheme.colorScheme.h4,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall
        )

        Spacer(modifier = Modifier.height(20.dp))
        VipUnlockedContent(unlockedCount)
        Spacer(modifier = Modifier.height(16.dp))

        // Close leaves isClosed and isClaimed untouched; it only clears shareTitleDialogRequested
        // for the caller to react to.
        TextButton(
            onClick = {
                shareTitleDialogRequested.value = false
            }
        ) {
            AnalyticsInfoRowContent("Close")
        }
    }
}
