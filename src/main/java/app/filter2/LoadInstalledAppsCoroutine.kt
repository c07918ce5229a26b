/*
 * Builds the app list for the filter screen. It raises the loading flag, then queries the package
 * manager on the IO dispatcher and turns each kept package into a FilterAppItem. Packages are
 * dropped when they are this app, lack ApplicationInfo, are system apps without a launch intent,
 * or count as games or torrent clients. Icons become ImageBitmaps off the main thread, and the
 * sorted list is published before loading is cleared.
 */
package app.filter2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.di.AppBlocklists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel
import kotlin.comparisons.compareBy

/**
 * Loads the installed launchable apps, leaving out this app, games and torrent clients.
 */
internal suspend fun AppFilterViewModel.loadInstalledApps() {
    mutableLoading.value = true

    val apps = withContext(Dispatchers.IO) {
        val pm = context.packageManager
        val selfPkg = context.packageName
        // A failing package query yields an empty list, so the screen shows no apps instead of
        // crashing.
        val allInstalled = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(0)
            }
        } catch (_: Exception) {
            emptyList()
        }

        // Sorting is by lowercased name, with the package name breaking ties between apps that
        // share a label.
        allInstalled
            .mapNotNull { pkgInfo ->
                val ai = pkgInfo.applicationInfo ?: return@mapNotNull null
                val packageName = pkgInfo.packageName
                if (packageName == selfPkg) return@mapNotNull null

                val hasLaunchIntent = pm.getLaunchIntentForPackage(packageName) != null
                val isSystem = (ai.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                // User apps are kept even without a launch intent. System apps stay only if they
                // can be launched.
                if (isSystem && !hasLaunchIntent) return@mapNotNull null

                // A failing label falls back to the package name and a failing icon to null, so
                // one broken package still appears.
                val label = try { ai.loadLabel(pm).toString() } catch (_: Exception) { packageName }
                val icon = try { ai.loadIcon(pm) } catch (_: Exception) { null }

                val isGame = ai.category == ApplicationInfo.CATEGORY_GAME ||
                        (ai.flags and ApplicationInfo.FLAG_IS_GAME) != 0 ||
                        packageName in AppBlocklists.GAME_PACKAGES
                // Substring checks match any label containing "torrent" or "flud" in any case,
                // even if the package is not in the blocklist.
                val isTorrent = packageName in AppBlocklists.TORRENT_PACKAGES ||
                        label.lowercase().contains("torrent") ||
                        label.lowercase().contains("flud") ||
                        packageName.lowercase().contains("torrent")
                // Because flagged packages return null, every built item has isGame and isTorrent
                // both false.
                if (!isGame && !isTorrent) {
                FilterAppItem(
                    packageName = packageName,
                    appName = label,
                    icon = icon?.toIconBitmap(),
                    isSystemApp = isSystem,
                    isGame = isGame,
                    isTorrent = isTorrent
                )
            } else null
        }
            .sortedWith(compareBy({ it.appName.lowercase() }, { it.packageName }))
    }

    // The list is set before loading goes false, so observers see the new apps by the time loading
    // ends.
    mutableApps.value = apps
    mutableLoading.value = false
}

/** Converts the drawable to an ImageBitmap; non-bitmap drawables are drawn at 1 to 128 px per side. */
private fun Drawable.toIconBitmap(): ImageBitmap? {
    return try {
        if (this is BitmapDrawable && bitmap != null) {
            bitmap.asImageBitmap()
        } else {
            val size = 128
            // Intrinsic size is -1 when a drawable has none. A 192×192 icon becomes 128×128, and a
            // -1 side becomes 1 px.
            val w = intrinsicWidth.coerceIn(1, size)
            val h = intrinsicHeight.coerceIn(1, size)
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            // The bounds must match the canvas, or draw uses the drawable's earlier bounds.
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
            bmp.asImageBitmap()
        }
    } catch (_: Throwable) {
        null
    }
}
