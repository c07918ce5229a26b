/*
 * Renders one port check result as a card body: a colored state badge, the latency when the port
 * is open, the host:port target with its label, the error text, and a Copy chip. One when
 * expression turns the state into a color and a caption, and that pair sets the badge's border,
 * fill and text. Tapping the chip passes the "host:port" string to onAction, and the caller
 * decides what to do with it.
 */
package app.checker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
internal fun ResponseStatusContent(item: PortCheckResult, onAction: Function1<String, Unit>) {
    Column(
        Modifier.padding(14.dp)
    ) {
        val state = item.state
        // This when has no else branch, so it must cover every PortState value; a new enum
        // constant stops this from compiling until it gets a color and caption here.
        val pair = when (state) {
            PortState.OPEN -> Pair(ButtonColors.StatusOpen, "OPEN")
            PortState.CLOSED -> Pair(ButtonColors.StatusClosed, "CLOSED")
            PortState.FILTERED -> Pair(Color(0xFFFFB74D), "FILTERED / TIMEOUT")
            PortState.ERROR -> Pair(Color(0xFFE57373), "ERROR")
        }
        val color = pair.component1()
        val string = pair.component2()
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Status badge tinted with the state color
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = color.copy(alpha = 0.2f),
                border = BorderStroke(1.dp, color),
            ) {
                Text(
                    text = string,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                    color = color,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Latency is shown only for OPEN; for the other states the row holds just the badge,
            // which SpaceEvenly then centers.
            if (state == PortState.OPEN) {
                Text(
                    text = "${item.latencyMs} ms",
                    color = ButtonColors.StatusOpen,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // For example, host example.org, port 443 and label HTTPS render as example.org:443
        // (HTTPS).
        Text(
            text = "${item.host}:${item.port} (${item.label})",
            color = ButtonColors.textPrimary(),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
        )
        Spacer(Modifier.height(4.dp))
        // This text is drawn for every state, including OPEN, with no check for an empty message.
        Text(
            text = item.errorMessage,
            color = ButtonColors.textSecondary(),
            fontSize = 12.sp,
        )
        Spacer(Modifier.height(8.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // clip comes before clickable so the touch ripple stays inside the circle instead of
            // filling the chip's rectangular bounds.
            Surface(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { onAction("${item.host}:${item.port}") },
                shape = CircleShape,
                color = ButtonColors.chipBackground(),
                border = BorderStroke(1.dp, ButtonColors.chipBorder()),
            ) {
                Text(
                    text = "Copy",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    color = ButtonColors.textPrimary(),
                    fontSize = 12.sp,
                )
            }
        }
    }
}
