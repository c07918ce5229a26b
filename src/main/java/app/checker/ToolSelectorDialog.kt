/*
 * Shows the tool picker as a modal bottom sheet in the theme's surface and scrim colors. An empty
 * dragHandle removes the default handle. onDismiss is passed both to the sheet and to its content.
 */
package app.checker

import app.theme.ButtonColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolSelectorDialog(onDismiss: () -> Unit, onSelectTool: (NetworkTool) -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = ButtonColors.getSurfaceColor(),
        scrimColor = ButtonColors.getScrimColor(),
        dragHandle = {}
    ) {
        ToolsSheetContent(onDismiss = onDismiss, onToolSelected = onSelectTool)
    }
}
