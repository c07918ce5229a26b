package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/** Cached composable lambdas for labels, hints and icons. */
object ToolLambdas {
    /** Lambda: "Hostname / Domain" label. */
    val hostnameLabelLambda: @Composable () -> Unit = {
        // The label takes the divider color, at the default size, the same as the hint below.
        Text("Hostname / Domain", color = ButtonColors.getDividerColor())
    }

    /** Lambda: Example hint text. */
    val exampleHintLambda: @Composable () -> Unit = {
        // The hint uses the label color rather than the divider color, which sets it apart
        // from the field label.
        Text("e.g. google.com", color = ButtonColors.getLabelColor())
    }

    /** Lambda: Icon without description, tinted with the container color. */
    val iconLambda: @Composable () -> Unit = {
        // Passing null as the description leaves this icon without a spoken label, unlike the
        // Clear and Copy IP icons.
        Icon(Icons.Filled.Language, null, tint = ButtonColors.getContainerColor())
    }

    /** Lambda: Clear field button icon. */
    val clearButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, "Clear", tint = ButtonColors.getDividerColor())
    }

    /** Lambda: Copy IP button icon. */
    val copyIpButtonLambda: @Composable () -> Unit = {
        // The copy icon is fixed at 14 dp, smaller than the icons that pass no modifier.
        Icon(Icons.Filled.ContentCopy, "Copy IP", Modifier.size(14.dp), ButtonColors.getDividerColor())
    }

    /** Lambda: Ping button label. */
    val pingButtonLambda: @Composable () -> Unit = {
        // The Ping label takes the theme's container color. The other two action labels use
        // other colors.
        Text("\u2794 Ping", Modifier.padding(8.dp, 3.dp), ButtonColors.getContainerColor(), 10.sp, fontWeight = FontWeight.SemiBold)
    }

    /** Lambda: Port Check button label. */
    val portCheckButtonLambda: @Composable () -> Unit = {
        // This color is a fixed literal, not read from the theme, so the Port Check label
        // stays the same under any theme.
        Text("\u2794 Port Check", Modifier.padding(8.dp, 3.dp), Color(0xFF64B5F6), 10.sp, fontWeight = FontWeight.SemiBold)
    }

    /** Lambda: IP Info button label. */
    val ipInfoButtonLambda: @Composable () -> Unit = {
        // IP Info uses the shared accent color.
        Text("\u2794 IP Info", Modifier.padding(8.dp, 3.dp), ButtonColors.accentColor, 10.sp, fontWeight = FontWeight.SemiBold)
    }
}
