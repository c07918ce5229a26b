package app.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeColors

/**
 * Column with a fixed title and a status line. [restrictedState] decides the status text first,
 * but the colour depends on [restricted] alone.
 */
class BoostStatusText(
    val restricted: Boolean,
    val remainingLabel: String,
    val activeColor: Color,
    val restrictedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column {
            Text("VIP Boost", color = ThemeColors.titleColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            val isRestricted = restrictedState.value
            // Precedence: a true restrictedState gives "Restricted". Otherwise a true [restricted]
            // gives, for example, "5 min remaining" from remainingLabel "5 min". Otherwise the
            // text is "Boost connection".
            val status = if (isRestricted) "Restricted"
            else if (restricted) "$remainingLabel remaining" else "Boost connection"
            // Because this ignores restrictedState, "Restricted" is drawn in activeColor whenever
            // [restricted] is also true.
            val statusColor = if (restricted) activeColor else ThemeColors.secondaryColor()
            Text(status, color = statusColor, fontSize = 11.sp)
        }
    }
}
