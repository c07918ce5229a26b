/*
 * Sealed set of route patterns; each object's route string is what HomeScreen registers in the
 * NavHost and what callers navigate to.
 */
package app.navigation

sealed class Route(val route: String) {

    data object Home : Route("home")
    data object Tools : Route("tools")
    data object Servers : Route("servers")
    data object Logs : Route("logs")
    data object Settings : Route("settings")

    /**
     * The query-style placeholder makes target optional, so bare tool_pinger also resolves here;
     * the other four tool routes use the same form.
     */
    data object ToolPinger : Route("tool_pinger?target={target}")

    data object Usage : Route("usage")
    data object AppFilter : Route("app_filter")
    data object Tether : Route("tether")
    data object AppList : Route("app_list/{category}")

    data object ToolHostResolver : Route("tool_host_resolver?target={target}")
    data object ToolResponseChecker : Route("tool_response_checker?target={target}")
    data object ToolIpChecker : Route("tool_ip_checker?target={target}")
    data object ToolPortChecker : Route("tool_port_checker?target={target}")
}
