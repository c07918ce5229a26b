package app.ui.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/** The colour of a measured latency: green when low, then amber, orange and red. */
@Composable
fun latencyColor(latency: Long): Color = when {
    latency < 150L -> ButtonColors.latencyLow
    latency < 300L -> ButtonColors.latencyMedium
    latency < 600L -> ButtonColors.latencyHigh
    else -> ButtonColors.latencyCritical
}

/** Four rising bars, as many lit as the latency earns (a lower latency lights more). */
@Composable
fun SignalStrengthBars(latency: Long, modifier: Modifier) {
    val lit = when {
        latency <= 0L -> 0
        latency < 150L -> 4
        latency < 300L -> 3
        latency < 600L -> 2
        else -> 1
    }
    val on = latencyColor(latency)
    val off = ButtonColors.inactive
    Canvas(modifier.height(10.dp)) {
        val w = size.width / 7f
        for (i in 0 until 4) {
            val h = size.height * (i + 1) / 4f
            drawRoundRect(
                color = if (i < lit) on else off,
                topLeft = Offset(i * 2 * w, size.height - h),
                size = Size(w, h),
                cornerRadius = CornerRadius(w / 3f),
            )
        }
    }
}
