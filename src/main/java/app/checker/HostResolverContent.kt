/*
 * Draws the top header bar of the host resolver screen: a back button on the left, then a title
 * and a one-line subtitle stacked to its right. It keeps no state; tapping the button just calls
 * the onBack callback the caller passes in.
 */
package app.checker

import app.theme.ButtonColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight

@Composable
fun HostResolverContent(onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is fixed at 40dp, and its background is drawn in the card color with 12dp
        // rounded corners. Because size comes before background in the modifier chain, the rounded
        // fill covers the whole 40dp square.
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .size(40.dp)
                .background(ButtonColors.getCardColor(), RoundedCornerShape(12.dp))
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text column all the row width left after the 40dp button and the
        // 16dp spacer, so long text wraps inside it rather than pushing anything off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Host Resolver",
                color = ButtonColors.getErrorColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = "Resolve hostname / domain to IP addresses",
                color = ButtonColors.getLabelColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
