/*
 * Holds two composable row-content lambdas, each rendering one fixed text label for a dialog's
 * confirm and dismiss buttons.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Labels of the date picker dialog's buttons.
 */
object HomeButtonContents {
    val confirmContent: @Composable RowScope.() -> Unit = { Text("OK") }

    val dismissContent: @Composable RowScope.() -> Unit = { Text("Cancel") }
}
