/*
 * Shows a two-column version comparison row, with a fixed local version string on the left, an
 * arrow, and the latest version from the supplied FallbackAppUpdate on the right in the highlight
 * color. Nothing compares the two values, so the row looks the same whether or not they match.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.FallbackAppUpdate
import app.theme.AppTheme
import app.theme.HighlightColor

@Composable
fun VersionFooter(
    appInfo:FallbackAppUpdate
) {
    // Version Info Row (Local vs Latest) - Two Columns
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column {
            Text(text = "Current Version", color = AppTheme.colorScheme.h4, fontSize = 11.sp)
            // The current version is a literal, not read from appInfo or the build, so it changes
            // only when this string is edited.
            Text(text = "v1.5.3", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.colorScheme.text)
        }

        Text(
            text = "➔",
            fontSize = 16.sp,
            color = AppTheme.colorScheme.info
        )

        // End alignment right-aligns the latest-version texts, mirroring the start-aligned left
        // column.
        Column(
            horizontalAlignment = Alignment.End
        ) {
            Text(text = "Latest Version", color = HighlightColor, fontSize = 11.sp)
            // latestVersion is shown as is after a v prefix, with no formatting or check for an
            // empty value.
            Text(
                text = "v${appInfo.latestVersion}",
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                color = HighlightColor
            )
        }
    }
}
