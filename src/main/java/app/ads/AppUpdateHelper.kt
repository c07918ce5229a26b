/*
 * Decides whether a remote version string is newer than the built-in one, and starts the Play
 * in-app update flow. isNewerVersion compares dotted numbers part by part. requestAppUpdate
 * fetches update info and hands success and failure to listeners on the main-thread executor. If
 * the update SDK cannot be created, or the fetch fails, the caller's fallback action runs instead.
 */
package app.ads

import android.app.Activity
import app.logging.AppLogTree
import app.logging.LogCategory
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

internal object AppUpdateHelper {

    private const val CURRENT_VERSION = "1.5.3"

    // Compares the given version with the installed one, part by part
    fun isNewerVersion(latest: String): Boolean {
        if (latest.isBlank()) return false
        return try {
            // Non-digit characters are dropped from each part, so "1.6.0-beta" gives [1, 6, 0]; an
            // empty part counts as 0.
            val remote = latest.split(".").map { p ->
                p.filter { it.isDigit() }.toIntOrNull() ?: 0
            }
            val current = CURRENT_VERSION.split(".").map { p ->
                p.filter { it.isDigit() }.toIntOrNull() ?: 0
            }
            val len = maxOf(remote.size, current.size)
            for (i in 0 until len) {
                val r = remote.getOrElse(i) { 0 }
                val c = current.getOrElse(i) { 0 }
                when {
                    r > c -> return true
                    r < c -> return false
                }
            }
            false
        } catch (e: Exception) {
            // If parsing throws, any string that differs from the built-in version is treated as
            // newer.
            latest != CURRENT_VERSION
        }
    }

    fun requestAppUpdate(activity: Activity, isForced: Boolean, fallbackAction: () -> Unit) {
        try {
            val appUpdateManager = AppUpdateManagerFactory.create(activity)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, InAppUpdateSuccessListener(InAppUpdateListener(isForced, appUpdateManager, activity, fallbackAction)))
            // On failure only the fallback runs, and no update is attempted.
            appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, InAppUpdateFailureListener(fallbackAction))
        } catch (e: Exception) {
            AppLogTree.e(LogCategory.APP, "Google Play In-App Update SDK unavailable: ${e.message}")
            fallbackAction()
        }
    }
}
