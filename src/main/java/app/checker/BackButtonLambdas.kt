package app.checker

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.textPrimaryColor

object BackButtonLambdas {
    /**
     * Announced as "Back" for screen readers, tinted like primary text.
     */
    val BackButton: @Composable () -> Unit = {
        Icon(S.a_2.a(), "Back", tint = textPrimaryColor())
    }
}
