/*
 * Renders a text button labeled Cancel that invokes a StateSetAction bound to isChecked, and
 * disables it while isLoading is true.
 */
package app.ui.dashboard

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.home.StateSetAction

@Composable
fun ProActionButton(isChecked: MutableState<Boolean>, isLoading: MutableState<Boolean>) {
    // remember keeps one action instance across recompositions.
    val onToggleDetail = remember { StateSetAction(4, isChecked) }

    TextButton(
        onClick = { onToggleDetail.invoke() },
        enabled = !isLoading.value,
        content = { Text("Cancel") },
    )
}
