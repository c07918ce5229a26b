package app.ui.screens

import r0.K_2

/**
 * Data class equality compares every field, including iconBitmap. iconBitmap may be null.
 */
data class CuratedApp(
    val packageName: String,
    val name: String,
    val category: String,
    val developer: String,
    val isInstalled: Boolean,
    val iconBitmap: K_2?
)
