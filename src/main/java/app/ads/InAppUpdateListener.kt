/*
 * Chooses which Google Play update type to request for one AppUpdateInfo and starts that flow.
 * Paths that start no update go to the caller's fallback. These are: no update available, no
 * usable type, a thrown exception or a failed task. The class is itself a function of
 * AppUpdateInfo, so it can be passed wherever an (AppUpdateInfo) -> Unit is expected.
 */
package app.ads

import android.app.Activity
import app.logging.AppLogTree
import app.logging.LogCategory
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Handles an AppUpdateInfo result by starting the Play update flow. It calls fallback when no
 * update is available, no type is allowed, or starting the flow throws or fails.
 */
class InAppUpdateListener(
    private val forceImmediate: Boolean,
    private val appUpdateManager: AppUpdateManager,
    private val activity: Activity,
    private val fallback: () -> Unit
) : (AppUpdateInfo) -> Unit {

    override operator fun invoke(appUpdateInfo: AppUpdateInfo) {

        // A forced update is always immediate; otherwise prefer immediate, then flexible
        val updateType: Int? = when {
            // When forceImmediate is set, IMMEDIATE is chosen without asking Play whether that
            // type is allowed.
            forceImmediate
                -> AppUpdateType.IMMEDIATE

            appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
                -> AppUpdateType.IMMEDIATE

            appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())
                -> AppUpdateType.FLEXIBLE

            else -> null
        }

        // Availability is checked after the type is chosen, so a forced update still falls back
        // when Play reports no update.
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || updateType == null) {
            fallback()
            return
        }

        try {
            appUpdateManager.startUpdateFlow(
                appUpdateInfo,
                activity,
                AppUpdateOptions.newBuilder(updateType).build()
            ).addOnFailureListener { e ->
                AppLogTree.e(LogCategory.APP, "Play Store update flow failed: ${e.message}, falling back")
                // Failures reported later by the returned Task reach the fallback here, separately
                // from the synchronous catch below.
                fallback()
            }
            // This line runs as soon as the call returns, before the Task has an outcome, so it
            // only means no exception was thrown.
            AppLogTree.log(LogCategory.APP, "Google Play In-App Update flow initiated successfully (type: $updateType)")
        } catch (e: Exception) {
            AppLogTree.e(LogCategory.APP, "Failed to start Play Store update flow: ${e.message}, falling back")
            fallback()
        }
    }
}
