/*
 * Shows a store label for one CuratedApp: "View in Store" when the app is installed and "Get on
 * Play" otherwise. Only the text is drawn here, so any click handling belongs to the caller.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.theme.ButtonColors
import androidx.compose.ui.text.font.FontWeight

internal class StoreButtonLambda(
    private val state: CuratedApp
) {
    @Composable
    operator fun invoke() {
        Text(
            text = if (state.isInstalled) "View in Store" else "Get on Play",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = ButtonColors.getContainerColor(),
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
