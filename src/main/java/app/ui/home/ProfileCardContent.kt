/*
 * Renders a profile row from three caller-owned Compose states: a circular avatar, a label block
 * showing the committed nickname, and a round check button. A click on the check button copies
 * draftState into nicknameState and then sets saveEnabledState to false. saveEnabledState is only
 * written here, and draftState is only read on click, so the caller decides how they are edited
 * and shown. Because the states are MutableState parameters, these writes recompose every reader,
 * including the nickname text in this row.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/**
 * Profile row: circular avatar, the nickname (or "VIP Challenger" when
 * none is set) and a round action button.
 */
@Composable
fun ProfileCardContent(
    draftState: MutableState<String>,
    nicknameState: MutableState<String>,
    saveEnabledState: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before background in the chain, so the fill is drawn inside the circle rather
        // than as a square.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(ButtonColors.getSurfaceColor()),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = "User Avatar",
                modifier = Modifier.size(22.dp),
                tint = ButtonColors.getContainerColor()
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Name and nickname
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Your Nickname",
                color = ButtonColors.getContentColor(),
                fontSize = 11.sp,
                style = MaterialTheme.typography.labelSmall
            )
            // Limited to one line with an ellipsis, so a long nickname cannot push the check
            // button out of the row.
            Text(
                text = nicknameState.value.ifEmpty { "VIP Challenger" },
                color = ButtonColors.getTitleColor(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Remembered so recompositions reuse one click handler. A click commits whatever the draft
        // holds, even an empty string, in which case the row falls back to the default label.
        val onSaveClick = remember(draftState, nicknameState) {
            {
                nicknameState.value = draftState.value
                saveEnabledState.value = false
            }
        }

        IconButton(
            onClick = onSaveClick,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(ButtonColors.getSurfaceColor())
        ) {
            Icon(imageVector = Icons.Default.Check, contentDescription = null)
        }
    }
}
