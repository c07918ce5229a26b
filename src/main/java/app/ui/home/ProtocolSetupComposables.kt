/*
 * Holds the reset dialog's two button labels as single lambda instances, so every use passes the
 * same object instead of building a new one.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.ButtonColors

/** Button labels of the reset-protocol dialog, held once and reused. */
object ProtocolSetupComposables {
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = ButtonColors.secondaryText)
    }

    /**
     * The reset label is bold and uses the same red as the imported badge and the reset icon.
     */
    val resetButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Reset", color = Color(0xFFEF5350), fontWeight = FontWeight.Bold)
    }
}
