/*
 * Holds reusable composable lambdas for the configuration screens, such as button labels, dialog
 * text and icons. Each one is stored as a value, so callers can pass it straight into a content
 * parameter. Lambdas with a RowScope receiver fit button content slots, which lay their children
 * out in a row. The plain ones fit slots such as a dialog's text, icon or placeholder. Most
 * colours come from ButtonColors, so restyling mostly happens there.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/**
 * Because this is an object, each lambda is created once and shared by every caller, so none of
 * them may keep per-screen state.
 */
object ConfigActions {
    /**
     * Draws only a SectionDivider and takes no RowScope receiver, so it suits slots that expect a
     * plain composable.
     */
    val placeholder: @Composable () -> Unit = {
        SectionDivider()
    }
    /**
     * Shows the same label as cancelButton, but in labelColor rather than dividerColor.
     */
    val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = ButtonColors.labelColor)
    }
    val resetWarningText: @Composable () -> Unit = {
        Text(
            "Are you sure you want to reset this configuration back to default values? This action cannot be undone.",
            color = ButtonColors.dividerColor
        )
    }
    val importLinksButton: @Composable RowScope.() -> Unit = {
        Text(
            "Import VMess / VLESS / Trojan / WG Link",
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }

    val importButton: @Composable RowScope.() -> Unit = {
        Text("Import", color = ButtonColors.containerColor)
    }

    val closeButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            tint = ButtonColors.dividerColor
        )
    }

    /**
     * The icon, the 8dp gap and the label sit side by side because button content is a Row. The
     * icon has a null content description because the label already names the action.
     */
    val resetLockedButton: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text("Reset & Clear Locked Config", fontWeight = FontWeight.Bold)
    }

    val closeSetupButton: @Composable RowScope.() -> Unit = {
        Text("Close Setup", fontWeight = FontWeight.SemiBold)
    }

    /**
     * Renders exactly like resetDefaultsButton, but the two are separate values, so editing one
     * leaves the other unchanged.
     */
    val resetTextButton: @Composable RowScope.() -> Unit = {
        Text("Reset", color = ButtonColors.containerColor, fontWeight = FontWeight.Bold)
    }

    val resetDefaultsButton: @Composable RowScope.() -> Unit = {
        Text("Reset", color = ButtonColors.containerColor, fontWeight = FontWeight.Bold)
    }

    /**
     * Has no RowScope receiver, so it belongs in a plain slot rather than in a button's row
     * content.
     */
    val importV2RayButton: @Composable () -> Unit = {
        Text("Import V2Ray / WireGuard Link", color = ButtonColors.errorColor)
    }

    val resetConfigurationButton: @Composable () -> Unit = {
        Text(
            "Reset Configuration",
            color = ButtonColors.errorColor,
            fontWeight = FontWeight.Bold
        )
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = ButtonColors.dividerColor)
    }

    /**
     * The explicit bold weight overrides the weight that the titleSmall style would otherwise
     * supply.
     */
    val saveButton: @Composable RowScope.() -> Unit = {
        Text(
            "Save Configuration",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
    }
    /**
     * The hint colour is the divider colour at half alpha.
     */
    val exampleLinksText: @Composable () -> Unit = {
        Text(
            "vmess://..., ss://..., wg://...",
            color = ButtonColors.dividerColor.copy(alpha = 0.5f)
        )
    }

}
