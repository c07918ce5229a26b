/*
 * Shows a summary of three usage figures for the chosen period. A header row holds a title and the
 * period's label, and below it sit three equal-width tiles. The function only reads the four
 * MutableState holders passed in and never writes to them, so it recomposes whenever the caller
 * changes any of them. Each raw figure is turned into display text before the tiles are built: a
 * count of seconds becomes hours and minutes, a float becomes a one-decimal Mbps string, and an
 * integer becomes a day count.
 */
package app.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import java.util.Locale

@Composable
fun HighlightSummaryContent(
    selectedPeriod: MutableState<UsagePeriod>,
    totalDuration: MutableState<Long>,
    peakSpeed: MutableState<Float>,
    streakDays: MutableState<Int>
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Highlight Summary",
                color = ButtonColors.errorColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = selectedPeriod.value.label,
                color = ButtonColors.selectedColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // totalDuration is treated as whole seconds, with hours from integer division by 3600 and
        // minutes from the remainder divided by 60. For example, 5000 gives 1 hour and (5000 %
        // 3600) / 60 = 23 minutes, so it shows "1h 23m". Zero and negative values both show "0m".
        val durationStr = if (totalDuration.value > 0) {
            val hours = totalDuration.value / 3600
            val minutes = (totalDuration.value % 3600) / 60
            if (hours > 0) {
                String.format(Locale.US, "%dh %dm", hours, minutes)
            } else {
                // Below one hour, any positive value under 60 seconds yields 0 minutes, which is
                // raised to 1, so 45 seconds shows "1m" and a nonzero session never shows "0m".
                String.format(Locale.US, "%dm", minutes.coerceAtLeast(1L)) // Ensure at least 1m is shown
            }
        } else {
            "0m"
        }

        // Locale.US keeps the decimal separator a dot on every device, and %.1f rounds, so 12.36
        // shows "12.4 Mbps". Anything at or below 0.1, including exactly 0.1f, shows the fixed
        // "0.0 Mbps".
        val speedStr = if (peakSpeed.value > 0.1f) {
            String.format(Locale.US, "%.1f Mbps", peakSpeed.value)
        } else {
            "0.0 Mbps"
        }

        // Zero and negative counts both fall to the fixed "0 Days" text.
        val streakStr = if (streakDays.value > 0) {
            "${streakDays.value} Days"
        } else {
            "0 Days"
        }

        // Each tile gets weight(1f), so the three split the row's width evenly once the two 10dp
        // gaps are taken out.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            SummaryRow(
                modifier = Modifier.weight(1f),
                label = "Max Session",
                value = durationStr,
                color = Color(4294948685)
            )
            SummaryRow(
                modifier = Modifier.weight(1f),
                label = "Peak Speed",
                value = speedStr,
                color = Color(4283215696)
            )
            SummaryRow(
                modifier = Modifier.weight(1f),
                label = "Active Streak",
                value = streakStr,
                color = ButtonColors.selectedColor
            )
        }
    }
}
