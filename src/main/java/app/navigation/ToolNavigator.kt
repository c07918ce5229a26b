package app.navigation

import androidx.navigation.NavHostController
import app.checker.NetworkTool
import java.net.URLEncoder

/**
 * Turns a tool choice plus an optional target into a navigation call: each NetworkTool maps to its
 * own route name, and a non-blank target is URL-encoded as UTF-8 and appended as the target query
 * argument.
 */
class ToolNavigator(private val navController: NavHostController) : (NetworkTool, String?) -> Unit {
    override fun invoke(tool: NetworkTool, target: String?) {
        val route = when (tool) {
            // Example: PINGER with "a b" gives tool_pinger?target=a+b, while null, empty or
            // whitespace-only targets give bare tool_pinger.
            NetworkTool.PINGER -> if (target != null && !target.isBlank()) "tool_pinger?target=${URLEncoder.encode(target, "UTF-8")}" else "tool_pinger"
            NetworkTool.RESPONSE_CHECKER -> if (target != null && !target.isBlank()) "tool_response_checker?target=${URLEncoder.encode(target, "UTF-8")}" else "tool_response_checker"
            NetworkTool.HOST_RESOLVER -> if (target != null && !target.isBlank()) "tool_host_resolver?target=${URLEncoder.encode(target, "UTF-8")}" else "tool_host_resolver"
            NetworkTool.IP_CHECKER -> if (target != null && !target.isBlank()) "tool_ip_checker?target=${URLEncoder.encode(target, "UTF-8")}" else "tool_ip_checker"
            NetworkTool.PORT_CHECKER -> if (target != null && !target.isBlank()) "tool_port_checker?target=${URLEncoder.encode(target, "UTF-8")}" else "tool_port_checker"
        }
        navController.navigate(route) {
            // Avoids stacking a second copy when the same tool destination is already on top of
            // the back stack.
            launchSingleTop = true
        }
    }
}
