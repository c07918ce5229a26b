/*
 * Shows a HttpResponseResult's duration as bold 11sp text in the theme's error color; durationMs
 * 250 gives "250 ms".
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

class LatencyTextLambda(private val state: HttpResponseResult) {
    @Composable
    operator fun invoke() {
        val s = state.durationMs.toString() + " ms"
        val c = ButtonColors.getErrorColor()
        val w = FontWeight.Bold
        val sz = 11.sp
        Text(
            text = s,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
            color = c,
            fontSize = sz,
            fontWeight = w
        )
    }


}
