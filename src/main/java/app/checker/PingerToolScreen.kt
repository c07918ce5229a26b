/*
 * Builds the full-screen pinger page: a top bar with a back button and title, a tool selector, a
 * scrollable body that hands the target and optional IP to HostResolverToolScreen, and a banner ad
 * at the bottom. The outer column applies system-bar and keyboard insets, and weights give the
 * scrollable body all the space left between the header rows and the banner. Navigation goes out
 * through onBack and the ToolNavigator callback; the screen holds no state beyond the scroll
 * position.
 */
package app.checker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ads.BannerAd
import app.navigation.ToolNavigator
import app.theme.backgroundColor
import app.theme.cardColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor
import app.theme.topBarColor

/**
 * Pinger Tool - Check host reachability & ICMP latency
 */
@Composable
fun PingerToolScreen(
    onBack: () -> Unit,
    onNavigate: ToolNavigator,
    target: String,
    ip: String? = null
) {
    // Inset padding keeps content clear of the status bar, navigation bar and on-screen keyboard,
    // and the background comes before it so the color also fills the inset area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor())
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        Surface(color = topBarColor(), shadowElevation = 2.dp) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 40dp rounded, card-colored tap target whose content is the shared backButton
                // icon.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier
                        .size(40.dp)
                        .background(cardColor(), RoundedCornerShape(12.dp)),
                    content = backButton
                )
                Spacer(Modifier.width(16.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Pinger",
                        color = textPrimaryColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        "Check host reachability & ICMP latency",
                        color = textSecondaryColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        // remember keyed on onNavigate keeps the same adapter lambda across recompositions until
        // the navigator changes, and each selection is forwarded with a null second argument.
        ToolSelector(
            RequestFields.PINGER,
            remember(onNavigate) { { tool: RequestFields -> onNavigate(tool, null) } }
        )
        // weight(1f) makes this scroll area take only the height left after the header, selector
        // and banner, so it scrolls instead of pushing the banner off screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            HostResolverToolScreen(target, ip)
            Spacer(Modifier.height(32.dp))
        }
        // Sits outside the scroll area, so the banner stays pinned below the content.
        BannerAd(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        )
    }
}
