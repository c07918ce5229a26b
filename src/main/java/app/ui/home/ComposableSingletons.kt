/*
 * Holds fixed composable lambdas that are built once, when the object is first used, so callers
 * can pass the same instances each time. Two of them draw a SectionDivider. One draws an icon
 * chosen by a Boolean inside an AnimatedContentScope. One draws a "Change" label followed by a
 * down arrow. No state is shared between them.
 */
package app.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

object ComposableSingletons {
    val homeContentLambda: @Composable () -> Unit = { SectionDivider() }

    /**
     * The AnimatedContentScope receiver lets this lambda serve as AnimatedContent's content. The
     * Boolean picks every property: true gives the Close icon with the primary tint, false gives
     * the Search icon with iconTint.
     */
    val searchCloseIconLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { showSearch ->
        Icon(
            imageVector = if (showSearch) Icons.Filled.Close else Icons.Filled.Search,
            contentDescription = if (showSearch) "Close" else "Search",
            modifier = Modifier.size(22.dp),
            tint = if (showSearch) AppColors.primary else AppColors.iconTint
        )
    }

    /**
     * The text and arrow sit in a padded Row with a 4dp gap. Both use the primary colour so they
     * read as one control.
     */
    val changeLabelLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = "Change",
                color = AppColors.primary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The arrow's contentDescription is null, so accessibility services announce only the
            // "Change" text.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppColors.primary
            )

        }

    }

    /**
     * Draws the same divider as homeContentLambda.
     */
    val footerLambda: @Composable () -> Unit = { SectionDivider() }

}
