/*
 * Draws a full-width row for the unlocked-VIP state: a circular badge holding the caller's icon,
 * followed by a two-line text column. Only the icon and its tint come from the caller; both texts
 * and every other color are fixed values from AppColors. The row is padded 14dp on every side and
 * centers its children vertically.
 */
package app.ui.home

import androidx.compose.foundation.background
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun VipUnlockedContent(
    icon: ImageVector,
    tint: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
               14.dp
            ),
        verticalAlignment =
            Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(color = AppColors.accentColor.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        )
        {
            // The 20dp icon centered in the 38dp circle leaves 9dp on each side.
            Icon(
                imageVector = icon,
                contentDescription = "VIP servers unlocked",
                modifier = Modifier.size(20.dp),
                tint = tint
            )
        }

        Spacer(Modifier.width(14.dp))

        // The weight comes from the enclosing RowScope, so the column takes the width left over.
        // Example: on a 360dp row, 360 − 28 padding − 38 badge − 14 spacer = 280dp for the text.
        Column(modifier = Modifier.weight(1f)) {

            Text(
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold,
                text = "VIP servers unlocked",
                color = AppColors.errorColor
            )

            Spacer(Modifier.height(2.dp))

            // This second line uses the smaller bodySmall style, with a 2dp gap below the bold
            // title.
            Text(
                style = MaterialTheme.typography.bodySmall,
                text = "Access freemium VIP locations at no cost",
                color = AppColors.dividerColor
            )
        }
    }
}
