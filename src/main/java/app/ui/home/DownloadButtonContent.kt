/*
 * Lays out the update button's children horizontally inside the caller's Row, with the icon and
 * the label both drawn in ColorPalette.buttonContent.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette

/**
 * Content of the update button: icon, gap and label with the version.
 */
@Composable
internal fun RowScope.DownloadButtonContent(
	version: String
) {
		// The icon is decorative, so it has no content description, and it is sized at 18dp to sit
		// beside the 13sp label.
		Icon(Icons.Filled.Download, contentDescription = null, modifier = Modifier.size(18.dp), tint = ColorPalette.buttonContent)
		Spacer(modifier = Modifier.width(8.dp))
		// For version "2.1.0", the label reads "Download Update (v2.1.0)".
		Text(
			text = "Download Update (v$version)",
			color = ColorPalette.buttonContent,
			fontSize = 13.sp,
			fontWeight = FontWeight.Bold
		)
}
