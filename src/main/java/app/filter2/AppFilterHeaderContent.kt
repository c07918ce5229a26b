/*
 * Draws the application-filter header as one row: a leading icon button, a weighted column holding
 * the title and subtitle, and an optional trailing icon button. The caller supplies both click
 * handlers. The trailing button is emitted only when its handler is non-null. Both buttons share
 * the same size and container background.
 */
package app.filter2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun AppFilterHeaderContent(
    onLeadingClick: () -> Unit,
    onTrailingClick: (() -> Unit)?
) {
    // paddingMedium is passed both to the row modifier and to the corner shape of each icon
    // container, so changing it affects all three.
    val paddingLarge = 16.dp
    val paddingMedium = 12.dp
    // Both icon buttons use this size, so the leading and trailing controls stay square and equal.
    val iconButtonSize = 40.dp
    // padding(16.dp, 12.dp) is horizontal then vertical, so the header has 16 dp side insets and
    // 12 dp above and below.
    Row(
        modifier = Modifier.fillMaxWidth().padding(paddingLarge, paddingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onLeadingClick,
            modifier = Modifier.size(iconButtonSize)
                .background(AppColors.iconContainerColor(), RoundedCornerShape(paddingMedium)),
            content = AppFilterComposables.backIcon
        )

        // Column for the title and subtitle
        Column(modifier = Modifier.weight(1f).padding(start = paddingLarge)) {
            Text(
                "Application Filter",
                color = AppColors.titleColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                "Select apps to bypass or route through VPN",
                color = AppColors.subtitleColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        val cardClickHandler = onTrailingClick
        // When onTrailingClick is null nothing is emitted here, and the weighted title column
        // stretches to the row's end instead of stopping before a 40 dp button.
        if (cardClickHandler != null) {
            IconButton(
                onClick = cardClickHandler,
                modifier = Modifier.size(iconButtonSize)
                    .background(AppColors.iconContainerColor(), RoundedCornerShape(paddingMedium)),
                content = AppFilterComposables.gamingBlocklistTitle
            )
        }
    }
}
