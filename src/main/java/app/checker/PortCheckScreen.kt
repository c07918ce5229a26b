package app.checker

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.ToolNavigator
import theme.screenBackground
import theme.topBarColor

/**
 * Composable representing the Port Checker screen UI and its layout structure.
 *
 * @param onBack Callback triggered when the back button is pressed.
 * @param navController Receiver of the tool selection and of the host handed to the Pinger.
 * @param input Host the port checker starts with.
 * @param extra Not used by this screen.
 */
@Composable
fun PortCheckScreen(
    onBack: () -> Unit,
    navController: ToolNavigator?,
    input: String?,
    extra: String? = null,
) {
    // Inset padding is applied as status bars, then navigation bars, then IME. Compose consumes
    // insets in this order, so when the keyboard opens, only the part not already covered by the
    // navigation bars is added.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground())
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {

        Surface(
            color = topBarColor(),
            shadowElevation = 2.dp
        ) {
            PortCheckContent(onBack)
        }

        // navController is nullable. When it is null, tool selection here and the host handed to
        // the Pinger are dropped without any error.
        ToolSelector(
            RequestFields.PORT_CHECKER,
            { navController?.invoke(it, null) },
            null
        )

        // weight(1f) gives this scrolling area the height left between the top bar and selector
        // above and the banner ad below, so the ad stays pinned at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The port checker starts from the input passed in; its Ping Host chip goes to
            // navController.
            InputField(
                input,
                null,
                { navController?.invoke(NetworkTool.PINGER, it) }
            )

            // The trailing gap keeps the last content from sitting flush against the ad when
            // scrolled to the end.
            Spacer(Modifier.height(32.dp))
        }

        BannerAd(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        )
    }
}
