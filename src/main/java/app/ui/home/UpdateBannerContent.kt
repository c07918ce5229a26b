/*
 * Renders a small bold 10 sp label whose wording and colour both depend on whether the update is
 * forced.
 */
package app.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.FallbackAppUpdate
import app.theme.ButtonColors

@Composable
fun UpdateBannerContent(appUpdate: FallbackAppUpdate) {
    val text = if (appUpdate.forceUpdate) "REQUIRED UPDATE" else "NEW VERSION AVAILABLE"
    // This value is used as the text colour: the container colour when the update is forced,
    // otherwise defaultContainer.
    val backgroundColor = if (appUpdate.forceUpdate) ButtonColors.getContainerColor()
    else ButtonColors.defaultContainer
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = backgroundColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold
    )
}
