/*
 * Holds the picker sheet's two header icons as single lambda instances, reused by every
 * composition.
 */
package app.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.ButtonColors

/** Header buttons of the protocol picker sheet: import a config, and close. */
object ProtocolSheetIcons {
    /**
     * Draws the download icon in the accent colour, labelled Import Config for screen readers.
     */
    val dismissRequestIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FileDownload, contentDescription = "Import Config", tint = ButtonColors.accentColor)
    }

    /**
     * The close icon uses the secondary text colour, muted beside the accent-coloured import icon.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "Close", tint = ButtonColors.secondaryText)
    }
}
