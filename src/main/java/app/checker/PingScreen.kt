package app.checker

import R6.ToolNavigator
import T6.HomeActionLambda
import T6.HomeCallbackDispatcher
import X6.AppFilterSwitchLambda
import app.theme.ButtonColors
import app.ads.BannerAd
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PingScreen(onBack: () -> Unit, navController: ToolNavigator, title: String) {
    Column(
        modifier = D1.h_2.h(D1.h_2.l(D1.h_2.o(Modifier.fillMaxSize().background(ButtonColors.getBackgroundColor()))))
    ) {
        Surface(color = ButtonColors.getSurfaceColor(), shadowElevation = 2.dp) {
            HostResolverContent(onBack = onBack)
        }
        ToolScreenLauncher(
            screenName = RequestFields.HOST_RESOLVER,
            onClick = remember(navController) { AppFilterSwitchLambda(1, navController) },
            null
        )
        // Weight 1f makes this scroll area fill the height left between the header and the banner.
        // The banner stays at the bottom while content scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Each callback is remembered with navController as the key. It is rebuilt only when
            // navController changes, not on every recomposition.
            HostResolverToolScreen(
                title = title,
                onBack = remember(navController) { HomeActionLambda(1, navController) },
                onSelect = remember(navController) { ToolLauncher(navController, 0) },
                onAction = remember(navController) { HomeCallbackDispatcher(2, navController) }
            )
            // Blank space after the last item so it can scroll clear of the banner.
            Spacer(modifier = Modifier.height(32.dp))
        }
        BannerAd(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            application = null
        )
    }
}
