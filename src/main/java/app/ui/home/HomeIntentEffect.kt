/*
 * Consumes a pending Intent held in Compose state and turns it into UI changes. Three custom
 * actions either open the access-control panel, open the pro-access panel, or close every panel.
 * Any other intent is matched to a network tool and passed, along with a target, to onToolRequest.
 * A handled intent has its action set to null on the same Intent object, because pendingIntent
 * itself is never cleared here.
 */
package app.ui.home

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.checker.NetworkTool

internal suspend fun HomeIntentEffect(
    onToolRequest: (NetworkTool, String?) -> Unit,
    pendingIntent: MutableState<Intent?>,
    accessControlVisible: MutableState<Boolean>,
    proAccessVisible: MutableState<Boolean>,
    sheetVisible: MutableState<Boolean>,
    importVisible: MutableState<Boolean>,
    protocolVisible: MutableState<Boolean>,
    detailsVisible: MutableState<Boolean>
) {
    val intent = pendingIntent.value ?: return
    if (intent.action == "xyz.belrovia.app.ACTION_SHOW_ACCESS_CONTROL") {
        accessControlVisible.value = true
        intent.action = null
    } else if (intent.action == "xyz.belrovia.app.ACTION_SHOW_PRO_ACCESS") {
        proAccessVisible.value = true
        intent.action = null
    } else if (intent.action == "xyz.belrovia.app.ACTION_OPEN_HOME") {
        // Going home hides all six panels at once, whichever of them were open.
        accessControlVisible.value = false
        proAccessVisible.value = false
        sheetVisible.value = false
        importVisible.value = false
        protocolVisible.value = false
        detailsVisible.value = false
        intent.action = null
    } else {
        // Target comes from the extras, falling back to the intent's URI
        val targetExtra: String? = intent.getStringExtra("target") ?: intent.getStringExtra("ip") ?: intent.getStringExtra("host") ?: intent.data?.host ?: intent.data?.schemeSpecificPart
        val action = intent.action
        // The checks run in a fixed order and the first match wins: ping, then port, ip_info,
        // resolve and response. Each check accepts either the tool action or its marker extra. For
        // example, an intent with no tool action but both "port" and "resolve" extras opens
        // PORT_CHECKER. If nothing matches, the action is left unchanged and nothing is called.
        val tool = if (action == "xyz.belrovia.app.ACTION_TOOL_PING" || intent.hasExtra("ping")) NetworkTool.PINGER else if (action == "xyz.belrovia.app.ACTION_TOOL_PORT_CHECK" || intent.hasExtra("port")) NetworkTool.PORT_CHECKER else if (action == "xyz.belrovia.app.ACTION_TOOL_IP_INFO" || intent.hasExtra("ip_info")) NetworkTool.IP_CHECKER else if (action == "xyz.belrovia.app.ACTION_TOOL_HOST_RESOLVER" || intent.hasExtra("resolve")) NetworkTool.HOST_RESOLVER else if (action == "xyz.belrovia.app.ACTION_TOOL_RESPONSE_CHECKER" || intent.hasExtra("response")) NetworkTool.RESPONSE_CHECKER else null
        if (tool != null) {
            intent.action = null
            onToolRequest.invoke(tool, targetExtra)
        }
    }
}
