package app.checker

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.ColorValues

object BackIconLambdas {
    /**
     * Stored as a value, so every caller receives the same lambda instance.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(S.a_2.a(), "Back", tint = ColorValues.text())
    }
}
