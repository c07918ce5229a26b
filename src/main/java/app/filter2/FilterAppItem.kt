package app.filter2

import androidx.compose.ui.graphics.ImageBitmap

/**
 * One entry in the filter list; icon is nullable, so drawing code needs a fallback.
 */
data class FilterAppItem(
	val packageName: String,
	val appName: String,
	val icon: ImageBitmap?,
	val isSystemApp: Boolean,
	val isGame: Boolean,
	val isTorrent: Boolean,
	val isSelected: Boolean = false,
)
