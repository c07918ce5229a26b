/*
 * Shows a 20dp eye icon in the theme label color, open when isPro is true and crossed out when it
 * is false. ProCardContent uses it to show whether the password is in plain text.
 */
package app.ui.dashboard

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.getLabelColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

@Composable
fun ProStatusIcon(isPro: MutableState<Boolean>) {
    val icon = if (isPro.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
    // contentDescription is null, so accessibility services get no label for the icon.
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = getLabelColor()
    )
}
