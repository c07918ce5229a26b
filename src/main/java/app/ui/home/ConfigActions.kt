package app.ui.home

import X0.D_2
import T.a0_2
import T.q_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import r0.x_2
import V.E4_2

/**
 * Shared slot contents for the config dialogs. Each is stored as a value, so call sites pass the
 * same instance instead of building a new lambda on every recomposition.
 */
object ConfigActions {
    val placeholder: @Composable () -> Unit = {
        SectionDivider()
    }
    /**
     * The RowScope receiver matches the content slot of Material3 buttons. Entries typed () ->
     * Unit fit only slots that do not supply a RowScope.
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
            color = x_2.d,
            fontWeight = D_2.t
        )
    }

    val importButton: @Composable RowScope.() -> Unit = {
        Text("Import", color = ButtonColors.containerColor)
    }

    /**
     * This has no RowScope receiver, so it cannot go into a RowScope slot such as button content.
     */
    val closeButton: @Composable () -> Unit = {
        Icon(
            imageVector = q_2.a(),
            contentDescription = "Close",
            tint = ButtonColors.dividerColor
        )
    }

    val resetLockedButton: @Composable RowScope.() -> Unit = {
        Icon(
            a0_2.a(),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text("Reset & Clear Locked Config", fontWeight = D_2.t)
    }

    val closeSetupButton: @Composable RowScope.() -> Unit = {
        Text("Close Setup", fontWeight = D_2.s)
    }

    /**
     * This draws the same as resetDefaultsButton, so edit both if the two reset actions must keep
     * looking alike.
     */
    val resetTextButton: @Composable RowScope.() -> Unit = {
        Text("Reset", color = ButtonColors.containerColor, fontWeight = D_2.t)
    }

    val resetDefaultsButton: @Composable RowScope.() -> Unit = {
        Text("Reset", color = ButtonColors.containerColor, fontWeight = D_2.t)
    }

    val importV2RayButton: @Composable () -> Unit = {
        Text("Import V2Ray / WireGuard Link", color = ButtonColors.errorColor)
    }

    val resetConfigurationButton: @Composable () -> Unit = {
        Text(
            "Reset Configuration",
            color = ButtonColors.errorColor,
            fontWeight = D_2.t
        )
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = ButtonColors.dividerColor)
    }

    val saveButton: @Composable RowScope.() -> Unit = {
        Text(
            "Save Configuration",
            fontWeight = D_2.t,
            style = E4_2.a_5.current.i
        )
    }
    /**
     * The hint colour comes from the divider colour passed through x_2.c with a 0.5 factor.
     */
    val exampleLinksText: @Composable () -> Unit = {
        Text(
            "vmess://..., ss://..., wg://...",
            color = x_2.c(ButtonColors.dividerColor, 0.5f)
        )
    }

}
