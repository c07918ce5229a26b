/*
 * Draws an icon button whose eye icon follows isChecked through ProStatusIcon, and whose click
 * invokes a MultiTaskRunner built once with isChecked; the password field uses it as its trailing
 * icon.
 */
package app.ui.dashboard

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.navigation.MultiTaskRunner

@Composable
fun ProCardContent(isChecked: MutableState<Boolean>) {
    // Rememberize toggle action
    val toggleDetail = remember { MultiTaskRunner(2, isChecked) }

    IconButton(
        onClick = { toggleDetail.invoke() },
        content = { ProStatusIcon(isChecked) }
    )
}
