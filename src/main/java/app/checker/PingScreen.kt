/*
 * Lays out the full ping screen from top to bottom: a header surface, a tool selector, a scrolling
 * tool body and a banner ad. The callbacks for the selector and the tool body are each built from
 * navController and kept with remember, so every screen action is routed through that one
 * navigator.
 */
package app.checker

import app.navigation.ToolNavigator
import app.ui.home.HomeActionHandler
import app.ui.home.HomeCallbackDispatcher
import app.filter2.AppFilterSwitchLambda
import app.theme.ButtonColors
import app.ads.BannerAd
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

@Composable
fun PingScreen(onBack: () -> Unit, navController: ToolNavigator, title: String) {
    // The insets are padded in order: status bars, navigation bars, then the keyboard. This keeps
    // all content, including the banner at the bottom, clear of system bars and of an open
    // keyboard.
    Column(
        modifier = Modifier.fillMaxSize().background(ButtonColors.getBackgroundColor()).statusBarsPadding().navigationBarsPadding().imePadding()
    ) {
        Surface(color = ButtonColors.getSurfaceColor(), shadowElevation = 2.dp) {
            HostResolverContent(onBack = onBack)
        }
        // The selector is keyed to RequestFields.HOST_RESOLVER. Its click handler is remembered
        // per navController, so recompositions reuse the same instance and only a new navigator
        // creates a new one.
        ToolSelector(
            screenName = RequestFields.HOST_RESOLVER,
            onClick = remember(navController) { AppFilterSwitchLambda(1, navController) },
            null
        )
        // weight(1f) limits the scrolling area to the height left over after the header, the
        // selector and the banner. Without it, this column's fillMaxSize would take the whole
        // height and push the banner off the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The three remembered callbacks are keyed on navController, just as the selector's
            // handler is, so HostResolverToolScreen gets stable function instances across
            // recompositions.
            HostResolverToolScreen(
                title,
                remember(navController) { HomeActionHandler(1, navController) },
                remember(navController) { ToolLauncher(navController, 0) },
                remember(navController) { HomeCallbackDispatcher(2, navController) }
            )
            // Adds 32dp of blank space after the tool content, inside the scrolling area, so the
            // last item can scroll up clear of the banner.
            Spacer(modifier = Modifier.height(32.dp))
        }
        BannerAd(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        )
    }
}
