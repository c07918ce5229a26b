/*
 * Fills a button row with a 20 dp play icon, an 8 dp gap and a bold label. The RowScope receiver
 * means it must be called inside row content, such as a Button's.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The VIP boost button's label: unlock or extend, with the unlocks left today. */
@Composable
fun RowScope.UnlockButtonContent(availableUnlocks: Int, isVip: Boolean) {
    Icon(Icons.Filled.PlayCircle, contentDescription = null, modifier = Modifier.size(20.dp))
    Spacer(Modifier.width(8.dp))
    // For example, isVip false with 3 unlocks gives "Unlock VIP Boost  •  3 left".
    Text(
        text = (if (isVip) "Extend VIP Boost" else "Unlock VIP Boost") + "  •  $availableUnlocks left",
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
}
