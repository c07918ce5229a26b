/*
 * Shows a cancel text button that sets the shared expanded flag to false; the click lambda is
 * remembered once and keeps the first state passed in.
 */
package app.filter2

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ExpandableToggleContent(expandedState: MutableState<Boolean>) {
    val onClick = remember { { expandedState.value = false } }
    TextButton(onClick = onClick, content = ExitDialogs.themedCancelButton)
}
