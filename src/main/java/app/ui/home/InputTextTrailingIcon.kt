package app.ui.home

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Trailing icon of the message field in [AdvancedOptionsSection]: toggles the HTML preview. */
@Composable
fun InputTextTrailingIcon(preview: MutableState<Boolean>) {
    IconButton(onClick = { preview.value = !preview.value }, content = ConfigShareContent.closeContent)
}
