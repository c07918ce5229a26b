// Stand-in: part of the small working replacement of the outside library dev.belrovia.lib.v2raycore
// (not served). The library's entry points the app calls: init, connection mode, start and stop.
package dev.belrovia.lib.v2raycore

import android.content.Context
import android.content.Intent
import android.os.Build
import dev.belrovia.lib.v2raycore.core.V2rayCoreManager
import dev.belrovia.lib.v2raycore.services.V2rayVPNService
import dev.belrovia.lib.v2raycore.utils.AppConfigs

object V2rayController {
    @JvmStatic
    fun init(context: Context?, appIcon: Int, appName: String?) {
        AppConfigs.APPLICATION_ICON = appIcon
        AppConfigs.APPLICATION_NAME = appName ?: ""
    }

    @JvmStatic
    fun changeConnectionMode(mode: AppConfigs.V2RAY_CONNECTION_MODES) {
        AppConfigs.V2RAY_CONNECTION_MODE = mode
    }

    @JvmStatic
    fun StartV2ray(
        context: Context?, remark: String?, config: String?, enableFilter: Boolean, disallowedApps: Boolean,
        apps: Set<String>?, allowInsecure: Boolean, enableMux: Boolean, muxConcurrency: String?,
        muxXudpConcurrency: String?, handleQuic: Int,
    ) {
        context ?: return
        val session = AppConfigs.V2rayConfig(
            remark ?: "", config ?: "", enableFilter, disallowedApps, apps ?: emptySet(), allowInsecure, enableMux,
            muxConcurrency ?: "8", muxXudpConcurrency ?: "16", handleQuic,
        )
        AppConfigs.V2RAY_CONFIG = session
        if (AppConfigs.V2RAY_CONNECTION_MODE == AppConfigs.V2RAY_CONNECTION_MODES.PROXY_ONLY) {
            V2rayCoreManager.getInstance().startCore(context, session)
            return
        }
        val intent = Intent(context, V2rayVPNService::class.java)
            .putExtra(AppConfigs.SERVICE_COMMAND_EXTRA, AppConfigs.V2RAY_SERVICE_COMMANDS.START_SERVICE)
        if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent) else context.startService(intent)
    }

    @JvmStatic
    fun StopV2ray(context: Context?) {
        V2rayVPNService.current?.stopAll() ?: V2rayCoreManager.getInstance().stopCore()
    }

    @JvmStatic
    fun getConnectionState(): AppConfigs.V2RAY_STATES = AppConfigs.V2RAY_STATE

    @JvmStatic
    fun getConnectedV2rayServerDelay(): Long = V2rayCoreManager.getInstance().connectedV2rayServerDelay ?: -1L
}
