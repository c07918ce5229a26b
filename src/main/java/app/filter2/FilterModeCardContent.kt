/*
 * Draws the filter-mode card: a title, a rounded track holding the "Bypass VPN" and "Only VPN"
 * segments, and a sentence explaining the current mode. The mode comes in only as the string
 * filterModeState, and each segment compares it with its own literal to choose its background,
 * text colour and weight. A click calls viewModel.setFilterMode with that segment's literal. The
 * highlight moves only when the caller passes a new filterModeState, because the composable keeps
 * no local state.
 */
package app.filter2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/**
 * Card content that switches between the "EXCLUDE" and "INCLUDE" filter modes
 * and explains the selected one.
 */
@Composable
fun ColumnScope.FilterModeCardContent(
    viewModel: AppFilterViewModel,
    filterModeState: String,
) {
    // The 14 dp padding insets the title, track and description equally from the card's edges.
    Column(modifier = Modifier.padding(14.dp)) {
        Text(
            "Filter Mode",
            color = AppColors.textPrimary(),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )

        // This 8 is both the spacer height and the segment corner radius, so changing it alters
        // both.
        val spacing = 8.dp
        Spacer(Modifier.height(spacing))

        val rowSpacing = 4.dp
        // The track's inner padding and the gap between segments both use rowSpacing, so each
        // segment sits 4 dp from the track edge and from its neighbour. Each segment takes
        // weight(1f), so the two share the remaining width equally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.surface())
                .padding(rowSpacing),
            horizontalArrangement = Arrangement.spacedBy(rowSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any value other than "EXCLUDE" or "INCLUDE" leaves both segments without the accent
            // background.
            val isExcludeMode = filterModeState == "EXCLUDE"
            // The click lambda is rebuilt only when viewModel changes, so it keeps its identity
            // across recompositions.
            val onExclude = remember(viewModel) { { viewModel.setFilterMode("EXCLUDE") } }
            // Box for the "Bypass VPN" segment
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(spacing))
                    .background(if (isExcludeMode) AppColors.accent() else Color.Transparent)
                    .clickable(onClick = onExclude)
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // A selected segment gets white bold text on the accent colour. An unselected one
                // gets normal secondary text on a transparent background, so the track surface
                // shows through.
                Text(
                    "Bypass VPN",
                    color = if (isExcludeMode) Color.White else AppColors.textSecondary(),
                    fontWeight = if (isExcludeMode) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.labelLarge
                )
            }

            // This is checked on its own rather than as the negation of isExcludeMode, so the two
            // flags can both be false but never both true.
            val isIncludeMode = filterModeState == "INCLUDE"
            // This is keyed the same way as onExclude, so the include click lambda also survives
            // recompositions unchanged.
            val onInclude = remember(viewModel) { { viewModel.setFilterMode("INCLUDE") } }
            // Box for the "Only VPN" segment
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(spacing))
                    .background(if (isIncludeMode) AppColors.accent() else Color.Transparent)
                    .clickable(onClick = onInclude)
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "Only VPN",
                    color = if (isIncludeMode) Color.White else AppColors.textSecondary(),
                    fontWeight = if (isIncludeMode) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }

        // This repeats the 8 dp gap, this time between the track and the description.
        Spacer(Modifier.height(spacing))

        // Only "EXCLUDE" is tested here, so "INCLUDE" and any other value both show the include
        // explanation.
        val description = if (filterModeState == "EXCLUDE") {
            "Selected apps will bypass VPN and connect directly to the internet."
        } else {
            "Only selected apps will route traffic through the VPN. All other apps connect directly."
        }
        // The explicit 16 sp lineHeight takes precedence over the line height in the bodySmall
        // style.
        Text(
            description,
            color = AppColors.textSecondary(),
            lineHeight = 16.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
