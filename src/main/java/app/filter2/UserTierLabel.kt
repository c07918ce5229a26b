/*
 * Shows the tier string in bold labelLarge text, coloured by exact, case-sensitive match: PRO uses
 * secondary, BASIC uses onSurface, VIP uses primary, and any other value uses onSurfaceVariant at
 * 70% alpha.
 */
package app.filter2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

@Composable
fun UserTierLabel(tierState: State<String>) {
    val tier = tierState.value
    val color = when (tier) {
        "PRO"   -> MaterialTheme.colorScheme.secondary
        "BASIC" -> MaterialTheme.colorScheme.onSurface
        "VIP"   -> MaterialTheme.colorScheme.primary
        else    -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
    }

    Text(
        text = tier,
        color = color,
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold
    )
}
