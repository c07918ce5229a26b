/*
 * Shows the WiFi tethering screen in one of three states, chosen from the view model's plan and
 * connection flows: locked for plans other than VIP and PRO, instructions while the VPN is not
 * connected, and the proxy controls otherwise. A disposable effect binds to the proxy service and
 * fills proxyControl, isRunning and port. One launched effect polls the hotspot address, and
 * another stops the proxy when the VPN drops. The start/stop button drives ProxyService through
 * the bound ProxyControl. The chosen device tab decides which setup steps are shown with the
 * current address and port.
 */
package app.proxy.ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.AppState
import app.theme.ButtonColors
import app.theme.InactiveAccent
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.tether.ProxyControl
import xyz.belrovia.app.tether.ProxyService
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * The WiFi tethering screen: shares the VPN with other devices through ProxyService's local proxy.
 * Locked below VIP, and without a connected VPN it only explains how to get there; stopping the
 * VPN stops the proxy.
 */
@Composable
fun HomeScreen(
    onBack: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    val context = LocalContext.current
    val plan by viewModel.planType.collectAsState()
    val connection by viewModel.connectionState.collectAsState()
    // Plans compare by exact string, so any other value, including a differently cased one, counts
    // as locked.
    val unlocked = plan == "VIP" || plan == "PRO"
    val vpnOn = connection is ConnectionState.Connected
    val proxyControl = remember { mutableStateOf<ProxyControl?>(null) }
    val isRunning = remember { mutableStateOf(false) }
    val port = remember { mutableStateOf(10809) }
    val hotspotIp = remember { mutableStateOf("0.0.0.0") }
    val device = remember { mutableStateOf(DeviceType.ANDROID) }
    val clipboard = LocalClipboardManager.current
    // Remembered per clipboard and context, so the host and port editors receive one instance
    // across recompositions.
    val copy = remember(clipboard, context) { ClipboardCopyAction(clipboard, context) }

    // Keyed on context, so the binding is set up once per context. Its result, cast to
    // DisposableEffectResult, runs when the screen leaves composition or the context changes.
    DisposableEffect(context) { ProxyServiceEffect(context, proxyControl, isRunning, port)(this) as DisposableEffectResult }
    // Restarts whenever isRunning flips, cancelling the previous loop.
    LaunchedEffect(isRunning.value) { PollHotspotIpLoop(isRunning, hotspotIp) }
    // Keyed on isRunning too: the bind result that marks a running proxy arrives after the first run.
    LaunchedEffect(vpnOn, isRunning.value) { StopProxyEffect(vpnOn, context, isRunning, proxyControl) }

    Column(
        Modifier.fillMaxSize().background(ButtonColors.focusColor).verticalScroll(rememberScrollState()),
    ) {
        WifiTetherHeader(onBack)
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // The lock check comes first, so a locked plan sees the upgrade cards even with the
            // VPN connected.
            when {
                !unlocked -> {
                    TetherCard(TetheringComposables.lockedFeatureContent)
                    TetherCard(TetheringComposables.benefitsContent)
                }
                !vpnOn -> {
                    TetherCard(TetheringComposables.vpnInactiveContent)
                    TetherCard(TetheringComposables.activationStepsContent)
                    // No connection is started from here; this button only leaves the screen
                    // through onBack.
                    Button(
                        onClick = onBack,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = InactiveAccent),
                        content = TetheringComposables.connectVpnLabel,
                    )
                }
                else -> {
                    TetherCard {
                        Row(Modifier.padding(8.dp)) {
                            ProxyStatusContent(isRunning.value)
                            OnlineStatusContent(isRunning.value)
                        }
                        ProxyHostEditor(hotspotIp.value, copy)
                        ProxyPortEditor(copy, port.value)
                    }
                    // Stopping stops the control when one is bound, always stops the service, then
                    // clears isRunning. Starting needs a bound control, so a press before the
                    // binding delivers one does nothing. After a start, isRunning and port take
                    // the control's own report, so a start that does not take effect leaves the
                    // button on Start.
                    Button(
                        onClick = {
                            val control = proxyControl.value
                            if (isRunning.value) {
                                control?.stop()
                                context.stopService(Intent(context, ProxyService::class.java))
                                isRunning.value = false
                            } else if (control != null) {
                                context.startForegroundService(Intent(context, ProxyService::class.java))
                                control.start()
                                isRunning.value = control.isRunning()
                                port.value = control.getPort()
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = if (isRunning.value) InactiveAccent else ButtonColors.selectedColor),
                    ) {
                        Text(if (isRunning.value) "Stop WiFi Sharing" else "Start WiFi Sharing", fontWeight = FontWeight.Bold)
                    }
                    TetherCard {
                        Row(Modifier.fillMaxWidth()) {
                            for (type in DeviceType.entries) {
                                // Each tab gets an equal share of the row's width. Tapping one
                                // only changes which steps ProxySetupSteps shows.
                                Row(Modifier.weight(1f).clickable { device.value = type }) { StatusRow(type, type == device.value) }
                            }
                        }
                        ProxySetupSteps(hotspotIp.value, device.value, port.value)
                    }
                    TetherCard { TetheringComposables.proTipRow() }
                }
            }
            // Drawn only for users without a subscription, and only once ads are ready. The
            // remembered values below leave composition with this branch, so a later return
            // resolves the ad unit id and creates the holders again.
            if (!AppState.isSubscribed && AppState.adsReady.value) {
                val adId = remember { AppState.resolveAdUnitId("YOUR_BANNER_AD_UNIT_ID", "ca-app-pub-3940256099942544/6300978111") }
                val loaded = remember { mutableStateOf<Any?>(null) }
                val adView = remember { mutableStateOf<Any?>(null) }
                // The factory runs when the view is first created. It hands the banner size, the
                // ad unit id and both holders to ProxyServiceEffect and uses what comes back as
                // the AdView.
                AndroidView(factory = { ProxyServiceEffect(AdSize.BANNER, adId, loaded, adView)(it) as AdView })
            }
        }
    }
}

/**
 * Wraps each section in a full-width rounded card on the theme's surface color. The content runs
 * in the card's ColumnScope, so its children stack vertically.
 */
@Composable
private fun TetherCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = ButtonColors.surface()),
        content = content,
    )
}
