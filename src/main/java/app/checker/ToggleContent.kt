/*
 * Switches on a caller-owned Boolean state, so flipping isChecking elsewhere recomposes this
 * content. The RowScope receiver places the pieces side by side inside the caller's row.
 */
package app.checker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Button content: shows a spinner while a check is running, otherwise the start label
@Composable
fun RowScope.ToggleContent(isChecking: MutableState<Boolean>) {
    if (isChecking.value) {
        // Both branches use white for every element, so the text and icon depend on the containing
        // button's background for contrast.
        val checkerBlue = Color.White

        // CircularProgressIndicator
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = checkerBlue, strokeWidth = 2.dp)

        // Spacer
        Spacer(Modifier.width(8.dp))

        Text("Checking Response...", color = checkerBlue, fontWeight = FontWeight.Bold)
    } else {
        val checkerBlue = Color.White

        // There is no content description because the label beside the icon carries the meaning
        // for screen readers.
        Icon(Icons.Filled.PlayArrow, null, modifier = Modifier.size(18.dp), tint = checkerBlue)

        // Spacer
        Spacer(Modifier.width(6.dp))

        // The running state uses an 8 dp gap and this state uses 6 dp, so the label shifts
        // slightly when the state flips.
        Text("Check Response", color = checkerBlue, fontWeight = FontWeight.Bold)
    }
}
