/*
 * Two composable rows for the premium screens: BenefitRow leads with a 22 dp icon tinted in
 * PremiumAccent, and StepRow leads with a 24 dp circle that holds the step number in
 * InactiveAccent over a 16 percent tint of the same colour. Both place the private RowText beside
 * the lead with 12 dp spacing. Top alignment keeps the lead level with the title when the
 * description wraps onto several lines.
 */
package app.proxy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.InactiveAccent
import app.theme.PremiumAccent
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor

/** One benefit of the locked card: icon, title and a line of description. */
@Composable
fun BenefitRow(iconRes: Int, title: String, description: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        // The icon has no content description, so accessibility services read only the title and
        // description beside it.
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(22.dp), tint = PremiumAccent)
        RowText(title, description)
    }
}

/** One numbered step of the activation guide. */
@Composable
fun StepRow(number: String, title: String, description: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        Box(Modifier.size(24.dp).background(InactiveAccent.copy(alpha = 0.16f), CircleShape), contentAlignment = Alignment.Center) {
            Text(number, color = InactiveAccent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        RowText(title, description)
    }
}

/**
 * Puts the title above the description, with both colours read from the theme in effect, so both
 * rows follow a theme switch.
 */
@Composable
private fun RowText(title: String, description: String) {
    Column {
        Text(title, color = textPrimaryColor(), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        Text(description, color = textSecondaryColor(), style = MaterialTheme.typography.bodySmall)
    }
}
