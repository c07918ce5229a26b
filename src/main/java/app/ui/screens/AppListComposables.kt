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
import T.a0_2
import V.E4_2
import X0.D_2
import S.a_2

/**
 * These composables are held as vals, so each lambda is created once and reused on every use.
 */
private object AppListComposables {
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            a_2.a(),
            "Back",
            tint = ButtonColors.getErrorColor()
        )
    }

    /**
     * The icon is loaded by resource id when composed. Its 20dp size and container tint are set
     * here, not by the caller.
     */
    val filterTitleLambda: @Composable () -> Unit = {
        Icon(
            painterResource(2131230845),
            "Application Filter",
            Modifier.size(20.dp),
            ButtonColors.getContainerColor()
        )
    }

    /**
     * This label and the next differ only in color. Keep the text, padding, weight and style in
     * step when editing either.
     */
    val enforcedLabelLambda: @Composable () -> Unit = {
        Text(
            text = "ENFORCED",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = ButtonColors.getContainerColor(),
            fontWeight = D_2.t,
            style = E4_2.a_5.current.o
        )
    }

    val enforcedLabelSecondaryLambda: @Composable () -> Unit = {
        Text(
            text = "ENFORCED",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = ButtonColors.secondary,
            fontWeight = D_2.t,
            style = E4_2.a_5.current.o
        )
    }

    val refreshIconLambda: @Composable () -> Unit = {
        Icon(
            a0_2.a(),
            "Refresh",
            Modifier.size(18.dp),
            ButtonColors.getDividerColor()
        )
    }
}
