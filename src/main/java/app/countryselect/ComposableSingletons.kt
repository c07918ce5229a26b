/*
 * Defines stateless Compose elements for the country selection screen: a Back label with an arrow
 * icon, a Skip label, a small uppercase tagline, a search prompt, and search and clear icons. Each
 * object exposes a @Composable operator invoke, so the object itself can be called like a
 * composable function. None of them hold state, and each reads its color from ButtonColors during
 * composition.
 */
package app.countryselect

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.theme.ButtonColors

object BackButtonLambda {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon and the text both use the container color, so the arrow and the word read
            // as one control; the 18dp icon and the 4dp spacer keep the arrow close to the 14sp
            // label.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(18.dp),
                tint = ButtonColors.getContainerColor()
            )

            Spacer(Modifier.width(4.dp))
            Text(
                text = "Back",
                color = ButtonColors.getContainerColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

object SkipButtonLambda {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Skip uses the label color and normal weight, so it looks quieter than Back, which uses
        // the container color and medium weight.
        Text(
            text = "Skip",
            color = ButtonColors.getLabelColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

object SafeLabelLambda {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // copy keeps the rest of labelSmall and overrides only size, weight and letter
            // spacing; the color here is the borderColor property rather than one of the getter
            // calls used elsewhere.
            Text(
                text = "SAFE • PRIVATE • SIMPLE",
                color = ButtonColors.borderColor,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.8.sp
                )
            )
        }
    }
}

object SearchCountryLabelLambda {

    @Composable
    operator fun invoke() {
        Text(
            text = "Search country...",
            color = ButtonColors.getLabelColor(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

object SearchLabelLambda {

    @Composable
    operator fun invoke() {
        // No size modifier is passed, so the icon takes Icon's default size; the content
        // description is what accessibility services announce.
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "Search",
            tint = ButtonColors.getContainerColor()
        )
    }
}

object ClearSearchLabelLambda {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "Clear search",
            tint = ButtonColors.getLabelColor()
        )
    }
}
