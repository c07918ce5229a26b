package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import theme.ThemeColors

val ImportFileButton: @Composable RowScope.() -> Unit = {
    // The icon is built once and cached by the icon library.
    Icon(Icons.Filled.Folder, "Import File", tint = ThemeColors.textPrimary())
}
