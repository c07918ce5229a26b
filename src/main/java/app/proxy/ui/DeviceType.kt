package app.proxy.ui

import xyz.belrovia.app.R

/** The kinds of client device the tethering screen has setup steps for, one tab each. */
enum class DeviceType(val label: String, val iconRes: Int) {
    ANDROID("Android Phone", R.drawable.ic_tethering),
    WINDOWS("Windows PC", R.drawable.ic_server_mode),
    IOS("iOS / Mac", R.drawable.ic_tethering),
    CONSOLE("Console / TV", R.drawable.ic_gaming),
}
