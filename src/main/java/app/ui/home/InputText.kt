package app.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.accentColor
import app.theme.textHintColor

/** Label of the message field in [AdvancedOptionsSection]. */
val InputTextLabel: @Composable () -> Unit = { Text("Message") }

/** Placeholder of the message field in [AdvancedOptionsSection]. */
val InputTextPlaceholder: @Composable () -> Unit = { Text("Optional note for the recipient") }

/** Trailing icon of the message field: toggles [cloudDelete], tinted while it is on. */
@Composable
fun InputTextTrailingIcon(cloudDelete: MutableState<Boolean>) {
    IconButton(onClick = { cloudDelete.value = !cloudDelete.value }) {
        Icon(Icons.Filled.Delete, "Delete from cloud", tint = if (cloudDelete.value) accentColor() else textHintColor())
    }
}
