/*
 * Renders the header row of a usage section: a square info button on the left and a two-line title
 * block filling the rest of the width. The button is the only interactive part and forwards taps
 * directly to the caller's onClick; the text column has no click handling. No state is held, so
 * the output depends only on the theme colors and typography.
 */
package app.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

@Composable
fun UsageMenuContent(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // background comes after size in the modifier chain, so the rounded 12dp fill covers
        // exactly the 40dp square of the button.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = ButtonColors.focusColor,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the column all the width left after the 40dp button and the 16dp
        // spacer, so long text stays inside that space instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = "Usage & Analytics",
                color = ButtonColors.errorColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = "Connection history & data usage",
                color = ButtonColors.labelColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
