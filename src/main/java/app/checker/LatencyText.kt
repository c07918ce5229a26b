package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AccentColor

/**
 * Displays the lookup latency together with the DNS server of the result.
 *
 * The output is formatted as: `"<duration> ms (<dnsServer>)"`
 *
 * @param result HostResolveResult holding the latency in milliseconds and the DNS server.
 */
@Composable
fun LatencyText(result: HostResolveResult) {
    val ms = "" +
            "${result.durationMs} ms (${result.dnsServer})"
    Text(
        text = ms,
        color = AccentColor,
        fontWeight = FontWeight.SemiBold,
        fontSize = 11.sp,
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 3.dp)
    )
}
