/*
 * Lays out the Response Checker route from top to bottom: a top bar with the back button and the
 * tool's title and description, the tool chip row, a scrolling area holding ProbeScreen, and a
 * banner ad below it. The target and ip arguments pass straight through to ProbeScreen. Switching
 * tool reports only the chosen tool to onNavigate, with null as the second argument.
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

/** The Response Checker route: top bar, tool chips, the request form with its result, banner. */
@Composable
fun ResponseCheckerScreen(onBack: () -> Unit, onNavigate: ToolNavigator, target: String, ip: String? = null) {
    // The inset paddings apply in order, and Compose consumes each inset once. As a result,
    // imePadding adds only the part of the keyboard not already covered by the navigation bar
    // padding.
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
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.size(40.dp).background(cardColor(), RoundedCornerShape(12.dp)),
                    content = backButton
                )
                Spacer(Modifier.width(16.dp))
                // weight(1f) gives the title column the width left after the back button and
                // spacer, so a long description wraps instead of widening the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text("Response Checker", color = textPrimaryColor(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                    Text(RequestFields.RESPONSE_CHECKER.description, color = textSecondaryColor(), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // The lambda is remembered per onNavigate, so the chip row gets the same instance across
        // recompositions. It passes null where a target could go, so the next tool opens without
        // one.
        ToolSelector(RequestFields.RESPONSE_CHECKER, remember(onNavigate) { { tool: RequestFields -> onNavigate(tool, null) } })
        // weight(1f) makes this column take the height left between the chip row and the banner.
        // The banner therefore stays at the bottom while only the form scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            ProbeScreen(target, ip)
            // Leaves empty room under the form so the end of the response does not sit flush
            // against the banner.
            Spacer(Modifier.height(32.dp))
        }
        BannerAd(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        )
    }
}
