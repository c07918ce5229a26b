/*
 * Shows the result's TLS version as semibold 11sp text in the theme's container color.
 */
package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import androidx.compose.ui.text.font.FontWeight

class ProtocolTextLambda(private val state: HttpResponseResult) {
    @Composable
    operator fun invoke() {
        // Only a null tlsVersion falls back to the "HTTPS" label; an empty string is shown as
        // empty text.
        val s = state.tlsVersion ?: "HTTPS"
        val c = ButtonColors.containerColor
        val sz = 11.sp
        val w = FontWeight.SemiBold
        Text(
            text = s,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
            color = c,
            fontSize = sz,
            fontWeight = w
        )


    }
}
