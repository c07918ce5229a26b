/*
 * Runs an update check with the activity's application context, passing true, and silently
 * discards any Exception it throws.
 */
package xyz.belrovia.app.worker

import xyz.belrovia.app.MainActivity

internal class CheckUpdatesOnResumeCoroutine(
    private val activity: MainActivity,
) {
    suspend fun invokeSuspend() {
        try {
            CloudConfigSyncWorker.checkUpdates(activity.applicationContext, true)
        } catch (_: Exception) {}
    }
}
