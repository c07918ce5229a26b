/*
 * Shows a clear button only while the host text is not empty. Clicking it sets the shared state to
 * "", which also removes the button on the next recomposition.
 */
package app.checker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun HostFieldContent(host: MutableState<String>) {
    if (host.value.isNotEmpty()) {
        IconButton(onClick = { host.value = "" }) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
