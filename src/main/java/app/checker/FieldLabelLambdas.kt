/*
 * Holds prebuilt composable lambdas for a host and port form: labels, hints, icons and a ping
 * button caption, each drawn in theme colors. As vals of an object, each lambda is created once
 * and can be passed as a slot parameter without building a new lambda on every recomposition.
 */
package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.textHintColor
import app.theme.textSecondaryColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Router
import androidx.compose.ui.text.font.FontWeight

object FieldLabelLambdas {
    val HostLabel: @Composable () -> Unit = {
        Text(
            text       = "Host / IP Address",
            color      = textSecondaryColor()
        )
    }

    val HostHint: @Composable () -> Unit = {
        Text("e.g. 1.1.1.1", color = textHintColor())
    }

    /**
     * Draws the Router glyph in the accent color; the null content description keeps accessibility
     * services from announcing it.
     */
    val DeleteIcon: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.Filled.Router,
            contentDescription = null,
            tint = accentColor()
        )
    }

    val ClearButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, "Clear", tint = textSecondaryColor())
    }

    val PortLabel: @Composable () -> Unit = {
        Text("Port", color = textSecondaryColor())
    }

    val PortHint: @Composable () -> Unit = {
        Text("443", color = textHintColor())
    }

    /**
     * The caption uses small 11sp semibold text with 10dp horizontal and 4dp vertical padding, so
     * it stays a compact accent-colored label.
     */
    val PingButton: @Composable () -> Unit = {
        Text(
            text       = "\u2794 Ping Host",
            modifier   = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color      = accentColor(),
            fontSize   = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
