/*
 * Lays out the IP checker route in a full-height column padded for the status bar, the navigation
 * bar and the keyboard. It stacks a top bar, the tool selector, a scrolling body and a banner.
 * Every navigation goes through the one ToolNavigator: the selector passes a null target, while
 * the two result chips pass the looked-up address.
 */
package app.checker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ads.BannerAd
import app.navigation.ToolNavigator
import app.theme.backgroundColor
import app.theme.topBarColor

/**
 * The IP checker route: header, tool chips, the IP checker with its results, banner. The result
 * chips hand the address to the Pinger and the Port Checker.
 */
@Composable
fun PortCheckerToolScreen(onBack: () -> Unit, onNavigate: ToolNavigator, target: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor())
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        Surface(color = topBarColor(), shadowElevation = 2.dp) {
            IpCheckerSection(onBack)()
        }
        // The selector receives IP_CHECKER as its first argument; the lambda is remembered per
        // onNavigate, so it keeps its identity across recompositions.
        ToolSelector(RequestFields.IP_CHECKER, remember(onNavigate) { { tool: RequestFields -> onNavigate(tool, null) } })
        // weight(1f) gives the body the height left after the top bar, the selector and the
        // banner, and only this part scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The second argument feeds the pinger and the third the port checker, each with the
            // address as its target.
            IpCheckerToolScreen(
                target,
                remember(onNavigate) { { ip: String -> onNavigate(NetworkTool.PINGER, ip) } },
                remember(onNavigate) { { ip: String -> onNavigate(NetworkTool.PORT_CHECKER, ip) } }
            )
            Spacer(Modifier.height(32.dp))
        }
        BannerAd(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        )
    }
}
