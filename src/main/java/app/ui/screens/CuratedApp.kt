package app.ui.screens

import android.content.pm.PackageManager
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap

/**
 * Data class equality compares every field, including iconBitmap. iconBitmap may be null.
 */
data class CuratedApp(
    val packageName: String,
    val name: String,
    val category: String,
    val developer: String,
    val isInstalled: Boolean,
    val iconBitmap: ImageBitmap?
)

/**
 * One curated package as the list shows it: an installed app carries its label and icon, a
 * missing one its package name.
 */
fun toCuratedApp(pm: PackageManager, packageName: String, category: String): CuratedApp {
    val info = try { pm.getApplicationInfo(packageName, 0) } catch (_: PackageManager.NameNotFoundException) { null }
    val icon = info?.let { runCatching { pm.getApplicationIcon(it).toBitmap().asImageBitmap() }.getOrNull() }
    return CuratedApp(packageName, info?.let { pm.getApplicationLabel(it).toString() } ?: packageName, category, "", info != null, icon)
}
