/*
 * Stores the fixed labels, icons and button contents of an IP lookup screen as composable lambdas,
 * so call sites can pass them straight into slot parameters instead of writing inline lambdas.
 * Each reads its colors from ColorValues at composition time, except the port-check label.
 */
package app.checker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.ui.text.font.FontWeight

object IpToolLambdas {
    val ipAddressLabel: @Composable () -> Unit = {
        Text("IP Address (Leave blank for My IP)", color = ColorValues.subText())
    }

    val autoDetectLabel: @Composable () -> Unit = {
        Text("Auto-detect my current IP", color = ColorValues.dimText())
    }

    /**
     * Passes null as the content description, so screen readers skip this icon and any meaning
     * must come from nearby text.
     */
    val refreshIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.LocationOn, null, tint = ColorValues.accent())
    }

    val clearIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, "Clear", tint = ColorValues.subText())
    }

    /**
     * Declared with a RowScope receiver so it matches the content slot of a Material Button, which
     * lays its children out in a row.
     */
    val myIpButton: @Composable RowScope.() -> Unit = {
        Text("My IP", color = ColorValues.text(), fontSize = 12.sp)
    }

    /**
     * The arguments are positional: the third is the modifier that fixes the icon at 16 dp, and
     * the fourth is the tint.
     */
    val copyIpButton: @Composable () -> Unit = {
        Icon(Icons.Filled.ContentCopy, "Copy IP", Modifier.size(16.dp), ColorValues.subText())
    }

    val pingButton: @Composable () -> Unit = {
        Text(
            "➔ Ping This IP",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = ColorValues.accent(),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Uses a fixed ARGB color literal rather than a ColorValues lookup, unlike the ping label
     * above.
     */
    val checkPortsButton: @Composable () -> Unit = {
        Text(
            "➔ Check Ports",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color(0xFF64B5F6),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
