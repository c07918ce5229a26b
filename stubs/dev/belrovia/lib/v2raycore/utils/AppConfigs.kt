// Stand-in: part of the small working replacement of the outside library dev.belrovia.lib.v2raycore
// (not served). Holds the library's states, modes, broadcast names and the settings the app gives it.
package dev.belrovia.lib.v2raycore.utils

object AppConfigs {
    enum class V2RAY_CONNECTION_MODES { VPN_TUN, PROXY_ONLY }

    enum class V2RAY_STATES { V2RAY_CONNECTED, V2RAY_DISCONNECTED, V2RAY_CONNECTING }

    enum class V2RAY_SERVICE_COMMANDS { START_SERVICE, STOP_SERVICE }

    /** Appended to the package name: the action of the connection-info broadcasts. */
    const val V2RAY_CONNECTION_INFO = ".V2RAY_CONNECTION_INFO_ISV"
    const val SERVICE_COMMAND_EXTRA = "COMMAND"
    const val NOTIFICATION_ID = 1001

    @JvmField var APPLICATION_ICON = 0
    @JvmField var APPLICATION_NAME = ""
    @JvmField var V2RAY_CONNECTION_MODE = V2RAY_CONNECTION_MODES.VPN_TUN
    @Volatile @JvmField var V2RAY_STATE = V2RAY_STATES.V2RAY_DISCONNECTED
    @Volatile @JvmField var V2RAY_CONFIG: V2rayConfig? = null

    /** What StartV2ray was given for one session. */
    class V2rayConfig(
        val remark: String,
        val json: String,
        val enableFilter: Boolean,
        val disallowedApps: Boolean,
        val apps: Set<String>,
        val allowInsecure: Boolean,
        val enableMux: Boolean,
        val muxConcurrency: String,
        val muxXudpConcurrency: String,
        val handleQuic: Int,
    )
}
