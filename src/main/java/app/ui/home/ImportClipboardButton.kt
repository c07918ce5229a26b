package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import theme.ThemeColors

val ImportClipboardButton: @Composable RowScope.() -> Unit = {
    // The icon is built once and cached by the icon library.
    Icon(Icons.Filled.ContentPaste, "Import Clipboard", tint = ThemeColors.textPrimary())
}
