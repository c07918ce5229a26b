/*
 * Turns one ping result into a single log row: a monospace line with the sequence number, address
 * and round-trip time, or a timeout notice, coloured green on success and red otherwise. A
 * successful row also gets a small dot whose colour grades the latency. The row looks up its
 * result by the index the list passes in, so items must still hold that index when the row
 * composes.
 */
package app.checker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/**
 * Displays one ping log item inside the LazyColumn.
 */
        class PingResultItem(val items: List<PingResult>) {
            @Composable
            operator fun invoke(scope: LazyItemScope, index: Int) {
                // Throws if index is outside items; the calling list composes rows only for
                // indices 0 until items.size.
                val result = items[index]
                
                // With sequence 3 and timeMs 12.345 the success text reads seq=3, then the
                // address, then time=12.3ms; String.format rounds to one decimal using the default
                // locale.
                val text = if (result.isSuccess) {
                    // Falls back to the host string when no resolved ip is present.
                    val ipStr = result.ip ?: result.host
                    "seq=${result.sequence} $ipStr time=${String.format("%.1f", result.timeMs)}ms"
                } else {
                    "seq=${result.sequence} timeout"
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = text,
                        color = Color(if (result.isSuccess) 0xFF81C784 else 0xFFEF9A9A),
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace
                    )
                    if (result.isSuccess) {
                        // Latency indicator dot
                        val lineColor = when {
                            // Thresholds are checked in ascending order with strict less-than, so
                            // 59.9 ms is low, exactly 60 is medium, 120 is high, and 250 or more
                            // is critical.
                            result.timeMs < 60 -> ButtonColors.latencyLow
                            result.timeMs < 120 -> ButtonColors.latencyMedium
                            result.timeMs < 250 -> ButtonColors.latencyHigh
                            else -> ButtonColors.latencyCritical
                        }
                        Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(lineColor))
                    }
                }
            }
        }
