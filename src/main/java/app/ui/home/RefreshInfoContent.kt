/*
 * Draws a 14 dp refresh icon whose opacity follows an animated State and whose tint is one of two
 * fixed colors, chosen by key.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * Reading alpha.value during composition means every alpha change recomposes this icon.
 */
@Composable
fun RefreshInfoContent(key: Boolean, alpha: State<Float>) {
	Icon(
		imageVector = Icons.Default.Refresh,
		contentDescription = "Refresh Info",
		modifier = Modifier
			.size(14.dp)
			.alpha(alpha.value),
		tint = if(key) Color(0xFFEF5350) else Color(0xFFAB47BC),
	)
}
