/*
 * Renders one clickable row per AppThemeMode entry, in declaration order, inside a column spaced 8
 * dp apart. The row matching selectedTheme gets a primary-coloured icon and title plus a trailing
 * check mark. Tapping a row launches a coroutine on the view model's scope that passes the mode's
 * name to SetThemeCoroutine. It then clears the shared expanded flag, which the parent dialog
 * reads to decide whether it stays shown.
 */
package app.filter2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Brightness4
import androidx.compose.material.icons.filled.Brightness5
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.theme.AppThemeMode
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

@Composable
fun ThemeOptionsList(
    selectedTheme: AppThemeMode,
    viewModel: SettingsViewModel,
    expandedState: MutableState<Boolean>
) {
    // One value drives the gap between rows, each row's corner radius and its horizontal inner
    // padding, so changing it changes all three.
    val spacing = 8.dp
    Column(
        Modifier,
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        for (mode in AppThemeMode.entries) {
            // Enum equality, so with a non-null selectedTheme exactly one row in the loop is
            // marked selected.
            val selected = mode == selectedTheme

            // Clipping comes before clickable in the chain below, so the press ripple stays inside
            // the rounded corners; padding comes after clickable, so the padded area is tappable
            // too.
            val rowModifier = Modifier
                .fillMaxWidth(1f)
                .clip(RoundedCornerShape(spacing))

            // Row click action, remembered per view model and mode
            val onThemeSelect = remember(viewModel, mode) {
                // Keyed on viewModel and mode only. expandedState is captured when first created
                // and not refreshed. The dialog closes at once, without waiting for the theme to
                // be stored.
                {
                    val s = mode.name
                    // viewModelScope keeps the coroutine running after the dialog leaves
                    // composition; the launched scope is handed to the invoke call, and the mode
                    // travels as its name string.
                    viewModel.viewModelScope.launch { SetThemeCoroutine(viewModel, s).invoke(this) }
                    expandedState.value = false
                }
            }

            Row(
                modifier = rowModifier
                    .clickable(onClick = onThemeSelect)
                    .padding(horizontal = spacing, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leading icon per theme mode
                val icon = when (mode) {
                    // The when has no else branch, so adding an AppThemeMode entry without a case
                    // here stops this from compiling.
                    AppThemeMode.SURFACE -> Icons.Filled.Palette
                    AppThemeMode.LIGHT -> Icons.Filled.Brightness4
                    AppThemeMode.DARK -> Icons.Filled.Brightness5
                }
                // No content description, since the title text next to it already names the mode.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (selected) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.width(12.dp))

                // Titles + description block
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = mode.title,
                        color = if (selected) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold
                    )
                    // Descriptions use onSurface at 60% alpha whether or not the row is selected.
                    Text(
                        text = mode.description,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // Selected check indicator on the far end
                if (selected) {
                    // The weighted text column takes the leftover width, so this check sits at the
                    // row's end; unselected rows leave that space empty.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = "Selected",
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}
