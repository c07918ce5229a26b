package app.filter2

/**
 * One entry in the filter list; iconBitmap is nullable, so drawing code needs a fallback.
 */
data class FilterAppItem(
	val packageName: String,
	val appName: String,
	val iconBitmap: r0.e_2?,
	val isSystemApp: Boolean,
	val isGame: Boolean,
	val isTorrent: Boolean,
)
