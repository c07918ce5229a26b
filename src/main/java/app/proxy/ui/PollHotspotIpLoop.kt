package app.proxy.ui

import androidx.compose.runtime.MutableState
import app.ads.DeviceRegion
import kotlinx.coroutines.delay

suspend fun PollHotspotIpLoop(isRunning: MutableState<Boolean>, hotspotIp: MutableState<String>) {

    // Refresh the hotspot address every two seconds while running
    while (isRunning.value) {
        hotspotIp.value = DeviceRegion.getVpnAddress() ?: "0.0.0.0"
        delay(2000)
    }

}
