/*
 * Adapts one callback to two jobs chosen by the type number. Target and state are held as Any and
 * cast back only when invoked, so mismatched arguments fail at call time.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import xyz.belrovia.app.MainActivity

/**
 * Shared result callback: type 0 forwards a scanned code and closes the scanner,
 * any other type resumes an immediate app update that is already in progress.
 */
class ResultHandler(
    val target: Any?,
    val type: Int,
    val state: Any?,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        when (type) {
            // Type 0 needs a String result, a (String) -> Unit target and a MutableState<Boolean>
            // state. The code is passed on before the flag turns false.
            0 -> {
                val code = result as String
                (target as (String) -> Unit).invoke(code)
                (state as MutableState<Boolean>).value = false
            }
            else -> {
                val updateInfo = result as AppUpdateInfo
                // Other availability states are ignored, and state must be a MainActivity for the
                // flow to start.
                if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    val options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    (target as AppUpdateManager).startUpdateFlow(updateInfo, state as MainActivity, options)
                }
            }
        }
    }
}
