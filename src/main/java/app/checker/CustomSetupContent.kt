/*
 * Renders the custom setup card as one row: a round icon badge, a title with a subtitle, and a
 * switch. Every visual state comes from payloadState, so the badge border, icon tint and switch
 * position follow its value when the row recomposes. The switch only reports changes to a
 * HomeModelLongAction built from the view model and 1. Its position moves only when payloadState
 * itself changes.
 */
package app.checker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import app.ui.home.HomeModelLongAction
import xyz.belrovia.app.ui.screens.home.HomeViewModel

@Composable
fun CustomSetupContent(viewModel: HomeViewModel, payloadState: State<Boolean>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon badge, highlighted while the custom setup is enabled
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(ButtonColors.mutedColor, RectangleShape)
                .border(
                    1.2.dp,
                    if (payloadState.value) ButtonColors.containerColor.copy(alpha = 0.45f) else ButtonColors.borderColor,
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // Clipping to CircleShape above turns the rectangular background into a circle, and
            // the border uses the same shape so both outlines match; with the flag on, the border
            // is the container color at 45 percent alpha and the icon takes the full container
            // color.
            val iconTint = if (payloadState.value) ButtonColors.containerColor else ButtonColors.labelColor
            Icon(
                painter = painterResource(2131230923),
                contentDescription = "Custom Setup / Payload Override",
                modifier = Modifier.size(22.dp),
                tint = iconTint
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        // A weight of 1f gives the text column all the width left after the 44 dp badge, the 14 dp
        // spacer and the switch, which pushes the switch to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Custom Setup / Payload Override",
                color = ButtonColors.errorColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                "Enable custom payload, SNI & manual protocol setup",
                color = ButtonColors.dividerColor,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
        val checked = payloadState.value
        // Keyed on viewModel, so the same handler is reused across recompositions and rebuilt only
        // when a different view model is passed; the switch calls it with the requested checked
        // value.
        val offAction = remember(viewModel){ HomeModelLongAction(viewModel, 1) }
        Switch(
            checked = checked,
            onCheckedChange = offAction,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = ButtonColors.containerColor,
                uncheckedThumbColor = ButtonColors.labelColor,
                uncheckedTrackColor = ButtonColors.mutedColor
            )
        )
    }
}
