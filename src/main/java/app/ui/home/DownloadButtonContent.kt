package app.ui.home

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callback.Spacer
import app.graphics.ColorPalette
import app.icons.AppIcons
import app.layout.ColumnScope
import app.material.IconHelper
import app.material.Text
import app.text.FontWeights
import app.unit.TextSizes

/**
 * Content of the update button: icon, gap and label with the version.
 */
internal class DownloadButtonContent(
	private val version: String
) {
	@Composable
	operator fun ColumnScope.invoke() {
		// The icon is decorative, so it has no content description; the spacer separates it from
		// the label.
		IconHelper.icon(AppIcons.download(), contentDescription = null, modifier = e_2.o(Modifier, 18), tint = ColorPalette.buttonContent)
		Spacer(modifier = e_2.s(Modifier, 8))
		// Example: version "2.1" shows "Download Update (v2.1)".
		Text(
			text = "Download Update (v$version)",
			color = ColorPalette.buttonContent,
			fontSize = TextSizes.sp(13),
			fontWeight = FontWeights.strong
		)
	}
}
