/*
 * Shows a summary card for one ping run: a header row with the target host and the packet loss,
 * then a row of four labelled figures. It only reads the given PingSummary and keeps no state.
 * Loss and latency values are turned into text with String.format, which uses the device's default
 * locale, so the decimal separator can change from one device to another.
 */
package app.checker

import app.theme.ButtonColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

@Composable
fun PingStatisticsContent(stats: PingSummary) {
    Column(modifier = Modifier.padding(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Ping Statistics for ${stats.targetHost}",
                color = ButtonColors.getErrorColor(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // The loss color is picked in three steps. Exactly 0 uses the container color. Any
            // value below 25, for example 10, uses the fixed literal color. A value of 25 or more,
            // such as 40, uses the disabled color. A NaN fails both comparisons, so it also gets
            // the disabled color.
            val lossColor = if (stats.packetLossPercent == 0f) ButtonColors.getContainerColor() else if (stats.packetLossPercent < 25f) Color(4294948685L) else ButtonColors.getDisabledColor()
            Text(
                text = "${"%.0f".format(stats.packetLossPercent)}% loss",
                color = lossColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The four columns are spread across the row with SpaceBetween, so the first sits at
            // the left edge, the last at the right edge, and the gaps between them are equal.
            Column {
                Text(text = "Sent / Rcvd", color = ButtonColors.getLabelColor(), fontSize = 11.sp)
                // The raw transmitted and received counts are shown side by side, so a reader can
                // compare them with the loss percentage shown above.
                Text(
                    text = "${stats.packetsTransmitted} / ${stats.packetsReceived}",
                    color = ButtonColors.getErrorColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Column {
                Text(text = "Min Latency", color = ButtonColors.getLabelColor(), fontSize = 11.sp)
                // Each latency value is shown with one decimal place, so 12.34 appears as "12.3
                // ms". The minimum, average and maximum use different theme colors.
                Text(
                    text = "${"%.1f".format(stats.minLatencyMs)} ms",
                    color = ButtonColors.getSelectedColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Column {
                Text(text = "Avg Latency", color = ButtonColors.getLabelColor(), fontSize = 11.sp)
                Text(
                    text = "${"%.1f".format(stats.avgLatencyMs)} ms",
                    color = ButtonColors.getErrorColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Column {
                Text(text = "Max Latency", color = ButtonColors.getLabelColor(), fontSize = 11.sp)
                Text(
                    text = "${"%.1f".format(stats.maxLatencyMs)} ms",
                    color = ButtonColors.getAccentColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
