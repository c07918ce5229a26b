/*
 * Builds the trailing clear icon for a text field bound to a shared string state: the icon is
 * composed only while the text is non-empty, and tapping it empties that state.
 */
package app.checker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Clear button for the host field, shown only while it holds text
fun HostInputFieldLambda(queryState: MutableState<String>): @Composable () -> Unit = {
    if (queryState.value.isNotEmpty()) {
        IconButton(onClick = { queryState.value = "" }) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSecondaryContainer
            )
        }
    }
}
