/*
 * Fills a row-scoped button with one of three states: a bare spinner while an ad plays, a spinner
 * plus a label while one loads, and otherwise a status text. adWatching is checked before
 * adLoading, so when both are true only the bare spinner shows.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun RowScope.WatchAdButtonContent(
    adUnavailable: Boolean,
    todayWatches: Int,
    isAutoPromptDismissed: Boolean,
    expiryCubitState: Int,
    adWatching: MutableState<Boolean>,
    adLoading: MutableState<Boolean>
) {
    if (adWatching.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else if (adLoading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Loading Ad...",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    } else {
        // Branch order sets priority: a restricted device wins over the daily cap, which wins over
        // the unlock or extend wording. For example, adUnavailable false and todayWatches 25 give
        // the limit text. expiryCubitState fills in the hour count.
        val buttonText = if (adUnavailable) "Device Restricted"
        else if (todayWatches >= 25) "Daily Limit Reached (25/25)"
        else if (!isAutoPromptDismissed) "Watch Ad  •  Unlock $expiryCubitState Hours VIP"
        else "Watch Ad  •  Extend $expiryCubitState Hours Access"
        // The colour follows the same priority, but the unlock and extend texts are both white.
        val buttonTextColor = if (adUnavailable) Color(0xFFEF5350)
        else if (todayWatches >= 25) ButtonColors.getIndicatorColor()
        else Color.White
        Text(
            text = buttonText,
            color = buttonTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
