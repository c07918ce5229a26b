/*
 * Draws a "STEP n OF m" caption from a zero-based progress counter and a fixed step count, reading
 * the counter during composition so the text updates when the counter changes.
 */
package app.countryselect

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class StepIndicatorLabel(
    private val stepCount: Int,
    private val progress: MutableIntState
) {

    @Composable
    operator fun invoke() {
        // The counter is zero-based, so intValue 0 with stepCount 3 reads "STEP 1 OF 3"; the value
        // is not clamped to the step count.
        val text = "STEP ${progress.intValue + 1} OF $stepCount"
        val style = MaterialTheme.typography.labelSmall.copy(
            fontWeight = FontWeight.Bold
        )
        val color = ButtonColors.getDividerColor()
        Text(
            text = text,
            color = color,
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
            letterSpacing = 1.sp,
            style = style
        )
    }
}
