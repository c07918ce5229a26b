/*
 * Fills a button row with either a small white progress spinner or the bold white label Login to
 * PRO, depending on isPro.
 */
package app.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.ProLoginButtonContent(isPro: MutableState<Boolean>) {
    // SubscriptionFormContent passes the same flag that disables its button, so the spinner
    // appears exactly while presses are blocked.
    if (isPro.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = "Login to PRO",
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
