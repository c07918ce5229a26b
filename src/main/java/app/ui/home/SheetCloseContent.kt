/*
 * Sets the caller's visibility state to false when its text button, drawn with
 * ConfigActions.saveButton as content, is clicked.
 */
package app.ui.home

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun SheetCloseContent(visibleState: MutableState<Boolean>) {
    val onClick = remember {{
        visibleState.value = false
    }}
    TextButton(onClick = onClick, content = ConfigActions.saveButton)
}
