package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/** Colour of a latency in ms, on the ping tool's scale (under 60, 120, 250, above). */
@Composable
fun latencyColor(latency: Long): Color = when {
    latency < 60 -> ButtonColors.latencyLow
    latency < 120 -> ButtonColors.latencyMedium
    latency < 250 -> ButtonColors.latencyHigh
    else -> ButtonColors.latencyCritical
}

/** Four bars, as many lit as the latency earns on the same scale, in its colour. */
@Composable
fun SignalBars(latency: Long, modifier: Modifier = Modifier) {
    val lit = when {
        latency < 60 -> 4
        latency < 120 -> 3
        latency < 250 -> 2
        else -> 1
    }
    val color = latencyColor(latency)
    Row(modifier.height(12.dp), horizontalArrangement = Arrangement.spacedBy(1.dp), verticalAlignment = Alignment.Bottom) {
        for (bar in 1..4) {
            Box(
                Modifier.weight(1f).height((3 * bar).dp)
                    .background(if (bar <= lit) color else color.copy(alpha = 0.25f), RoundedCornerShape(1.dp))
            )
        }
    }
}
