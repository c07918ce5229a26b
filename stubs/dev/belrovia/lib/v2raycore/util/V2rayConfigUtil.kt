// Stand-in: part of the small working replacement of the outside library dev.belrovia.lib.v2raycore
// (not served). The config of the current session, as StartV2ray received it.
package dev.belrovia.lib.v2raycore.util

import dev.belrovia.lib.v2raycore.utils.AppConfigs

object V2rayConfigUtil {
    @JvmStatic
    fun getConfig(): String? = AppConfigs.V2RAY_CONFIG?.json
}

object AngConfigManager {
    /** An empty config: no inbounds, no outbounds. */
    @JvmStatic
    fun createDefault(): String = "{\"inbounds\":[],\"outbounds\":[]}"
}
