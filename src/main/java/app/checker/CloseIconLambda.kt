/*
 * Draws an 18 dp filled close icon tinted with the divider color; callers use it like a composable
 * function through its invoke operator, as PingerToolComposables does.
 */
package app.checker

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

object CloseIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            modifier = Modifier.size(18.dp),
            tint = ButtonColors.dividerColor
        )
    }
}
