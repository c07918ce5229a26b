/*
 * Renders manual proxy setup instructions for one platform as a column of text lines, filling a
 * display address and the given port into the steps where the user types values. Each branch opens
 * with a bold heading, and the lines carrying substituted values use the accent color and semibold
 * weight so they stand out from the fixed steps in the secondary color.
 */
package app.proxy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun ProxySetupSteps(address: String, platform: DeviceType, port: Int) {
    // Show the usual hotspot gateway address when the reported address is 0.0.0.0
    val proxyAddr = if (address == "0.0.0.0") "192.168.43.1" else address

    // Lines are spaced 6 dp apart and left-aligned inside 12 dp padding, so long step strings wrap
    // within whatever width the caller gives this column.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only the branch matching the platform is composed, and each branch shows one heading
        // followed by six numbered steps.
        when (platform) {
            DeviceType.ANDROID -> {
                Text(
                    text = "📱 Android Setup Steps:",
                    color = ButtonColors.primaryText(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                Text("1. Go to Settings > Wi-Fi on the client device.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("2. Tap the ⚙️ Gear icon or long press your Hotspot network.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("3. Expand 'Advanced options' > tap 'Proxy' > choose 'Manual'.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("4. Enter Proxy hostname: $proxyAddr", color = ButtonColors.accent(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text("5. Enter Proxy port: $port", color = ButtonColors.accent(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text("6. Tap Save. You are now sharing VPN.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
            }
            DeviceType.WINDOWS -> {
                Text(
                    text = "💻 Windows (PC / Laptop) Setup Steps:",
                    color = ButtonColors.primaryText(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                Text("1. Connect to this phone's Hotspot Wi-Fi network.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("2. Press Win + I > Go to 'Network & internet' > 'Proxy'.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("3. Under 'Manual proxy setup', click 'Set up' or turn ON 'Use a proxy server'.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("4. Set Proxy IP: $proxyAddr", color = ButtonColors.accent(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text("5. Set Port: $port", color = ButtonColors.accent(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text("6. Click Save. PC internet is now routed via VPN.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
            }
            DeviceType.IOS -> {
                Text(
                    text = "🍏 Apple iOS (iPhone / iPad / Mac):",
                    color = ButtonColors.primaryText(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                Text("1. Connect to this phone's Hotspot in Settings > Wi-Fi.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("2. Tap the ⓘ (Info) icon next to the connected Hotspot.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("3. Scroll to the bottom and tap 'Configure Proxy'.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("4. Select 'Manual'.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                // Unlike the Android and Windows branches, server and port share one accented line
                // here, so a single-line 'Manual' step keeps the count at six.
                Text("5. Set Server: $proxyAddr | Port: $port", color = ButtonColors.accent(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text("6. Tap Save in the upper-right corner.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
            }
            DeviceType.CONSOLE -> {
                Text(
                    text = "🎮 Gaming Consoles & Smart TV (PS5 / Xbox / Switch):",
                    color = ButtonColors.primaryText(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                Text("1. Go to Settings > Network > Set Up Internet Connection.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("2. Select Wi-Fi > Choose your phone's Hotspot network.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("3. When prompted, choose 'Custom' or 'Advanced' setup.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("4. Keep IP Address and DNS on 'Automatic'.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                Text("5. On 'Proxy Server', choose 'Use'.", color = ButtonColors.secondaryText(), fontSize = 12.sp)
                // In this branch both substituted values appear only in the last step. All earlier
                // steps are fixed text.
                Text("6. Enter Address: $proxyAddr and Port: $port.", color = ButtonColors.accent(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
