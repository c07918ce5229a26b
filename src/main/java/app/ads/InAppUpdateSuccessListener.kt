/*
 * Adapts a Kotlin function to the Play tasks success callback, handing the update info straight
 * through.
 */
package app.ads

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

class InAppUpdateSuccessListener(private val onInfo: (AppUpdateInfo) -> Unit) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) = onInfo(info)
}
