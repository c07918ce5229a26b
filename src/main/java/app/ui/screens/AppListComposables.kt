/*
 * Holds fixed pieces of app-list chrome as argument-free composable lambdas: a back arrow, a
 * filter icon, two "ENFORCED" labels and a refresh icon. Each one reads its colour from
 * ButtonColors when composed, so it can be passed straight into any slot typed @Composable () ->
 * Unit.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.theme.ButtonColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight

/**
 * As object properties, each lambda is created once, so the same instance is passed on every
 * recomposition.
 */
internal object AppListComposables {
    /**
     * Uses the error colour as its tint, unlike the other icons here.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "Back",
            tint = ButtonColors.getErrorColor()
        )
    }

    /**
     * The icon is an app drawable resource, not a Material icon, sized to 20 dp.
     */
    val filterTitleLambda: @Composable () -> Unit = {
        Icon(
            painterResource(2131230845),
            "Application Filter",
            Modifier.size(20.dp),
            ButtonColors.getContainerColor()
        )
    }

    val enforcedLabelLambda: @Composable () -> Unit = {
        Text(
            text = "ENFORCED",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = ButtonColors.getContainerColor(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * Same text, padding and weight as enforcedLabelLambda; only the colour differs.
     */
    val enforcedLabelSecondaryLambda: @Composable () -> Unit = {
        Text(
            text = "ENFORCED",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = ButtonColors.secondary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * Smaller than the filter icon, at 18 dp, and tinted with the divider colour.
     */
    val refreshIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Refresh,
            "Refresh",
            Modifier.size(18.dp),
            ButtonColors.getDividerColor()
        )
    }
}
