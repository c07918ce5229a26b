/*
 * Lists the network tools, each with a full and a short label, a one-line description and an icon.
 * The two type aliases let other code refer to the same enum by other names.
 */
package app.checker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Http
import androidx.compose.material.icons.filled.NetworkPing
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.SettingsEthernet
import androidx.compose.ui.graphics.vector.ImageVector

/** The network tools, in the order the Tools tab lists them. */
enum class NetworkTool(val label: String, val shortLabel: String, val description: String, val trailingIcon: ImageVector) {
    PINGER("Pinger", "Ping", "Check host reachability & ICMP latency", Icons.Filled.NetworkPing),
    RESPONSE_CHECKER("Response Checker", "Response", "Inspect HTTP status, headers & body", Icons.Filled.Http),
    HOST_RESOLVER("Host Resolver", "Resolve", "Resolve hostname / domain to IP addresses", Icons.Filled.Dns),
    IP_CHECKER("IP Checker", "IP Info", "Lookup public IP, ISP, location & network", Icons.Filled.Public),
    PORT_CHECKER("Port Checker", "Port", "Test host:port reachability & open ports", Icons.Filled.SettingsEthernet),
}

/**
 * These are aliases only, so RequestFields.IP_CHECKER and HomeSection.IP_CHECKER are the very same
 * constant as NetworkTool.IP_CHECKER.
 */
typealias RequestFields = NetworkTool
typealias HomeSection = NetworkTool
