/*
 * Supplies one shared back-arrow icon, tinted with the theme's primary text color.
 */
package app.checker

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.textPrimaryColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

object BackButtonLambdas {
    /**
     * The auto-mirrored arrow flips on its own in right-to-left layouts.
     */
    val BackButton: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = textPrimaryColor())
    }
}
