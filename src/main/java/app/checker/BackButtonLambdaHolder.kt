/*
 * Holds one shared composable lambda that draws the auto-mirrored back arrow, described as "Back"
 * and tinted with the theme's icon color.
 */
package app.checker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.ButtonColors

/** Lambda: back navigation icon. */
object BackButtonLambdaHolder {
    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = ButtonColors.getIconColor())
    }
}
