/*
 * Holds one shared composable lambda that draws the auto-mirrored back arrow, tinted with the
 * theme text color and labelled "Back" for accessibility.
 */
package app.checker

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.ColorValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

object BackIconLambdas {
    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = ColorValues.text())
    }
}
