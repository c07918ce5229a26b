/*
 * Holds fixed screen pieces as stored composable lambdas rather than functions, so each one can be
 * handed directly to any parameter typed `@Composable () -> Unit`. None takes arguments or keeps
 * state. Each one reads its colour from AppColors and its text style from MaterialTheme when it is
 * composed. The header icon and the section badge draw the same drawable resource in the container
 * colour, at 20 dp and 18 dp.
 */
package app.filter2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * Composable content for the app filter screen: icons, header rows, search placeholder.
 */
internal object AppFilterComposables {

    /**
     * The auto-mirrored arrow flips direction in right-to-left layouts, and "Back" is what screen
     * readers announce.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.getErrorColor())
    }

    /**
     * The drawable is looked up by numeric resource id, so that id must resolve in this app's
     * resources or painterResource fails when composed.
     */
    val gamingBlocklistTitle: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = 2131230889),
            contentDescription = "Gaming & Blocklist",
            modifier = Modifier.size(20.dp),
            tint = AppColors.getContainerColor()
        )
    }

    /**
     * The row sets no click handler of its own, so any response to a tap comes from wherever the
     * caller places it.
     */
    val gamingRulesSection: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip runs before background so the faint 15% alpha fill takes the 8 dp rounded shape
            // instead of a square.
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.getContainerColor().copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                // A null description makes screen readers skip this decorative icon, since the
                // title text beside it already names the section.
                Icon(
                    painter = painterResource(id = 2131230889),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.getContainerColor()
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text all width left after the 34 dp badge, the 12 dp gap and
            // the chevron, so long text wraps and the chevron stays at the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Gaming & Blocklist Rules",
                    color = AppColors.getErrorColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelLarge
                )
                Text(
                    text = "Curated game & torrent rules are separate. Tap to view list.",
                    color = AppColors.getLabelColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Open", modifier = Modifier.size(18.dp), tint = AppColors.getContainerColor())
        }
    }

    /**
     * The placeholder uses the same label colour as the search and clear icons, so the hint text
     * and the icons share one muted tint.
     */
    val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Search installed apps...",
            color = AppColors.getLabelColor(),
            style = MaterialTheme.typography.bodyMedium
        )
    }

    val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, contentDescription = "Search", tint = AppColors.getLabelColor())
    }

    /**
     * This lambda only draws the icon; clearing the query is left to the composable it is passed
     * to.
     */
    val clearSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, contentDescription = "Clear search", tint = AppColors.getLabelColor())
    }
}
