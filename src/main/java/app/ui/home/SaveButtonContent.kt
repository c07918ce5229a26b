/*
 * Content for a Save button: it shows a small white spinner while the shared flag is true and the
 * "Save" label otherwise. The flag is read during composition, so the content switches whenever it
 * changes.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class SaveButtonContent(
    private val savingState: MutableState<Boolean>,
) {
    /**
     * As a RowScope extension, this can only be called inside a Row-style content lambda such as a
     * Button's.
     */
    @Composable
    operator fun RowScope.invoke() {
        if (savingState.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )

        } else {
            Text(text = "Save")
        }
    }
}
