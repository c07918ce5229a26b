/*
 * Builds the network tools screen: a fixed header, then a scrollable list with one clickable card
 * per RequestFields entry, followed by the custom setup card and a banner ad. The view model's
 * torrentOnlyState flow is collected once here. The resulting state is passed down to
 * CustomSetupContent together with the model, so that card reads the flag but never collects it.
 * Card taps go through a ProxyIpCallback built from the navigator, the value 1 and the card's
 * entry.
 */
package app.checker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import app.navigation.ToolNavigator
import app.ads.BannerAd
import app.proxy.ui.ProxyIpCallback
import xyz.belrovia.app.ui.screens.home.HomeViewModel

@Composable
fun NetworkToolsScreen(
    navController: ToolNavigator,
    modifier: Modifier = Modifier,
    model: HomeViewModel
) {
    // The custom setup flag, collected as state, so a new value recomposes this screen and the
    // custom setup card.
    val serverState = model.torrentOnlyState.collectAsState()
    // The 96 dp bottom padding keeps all content, including the end of the scroll area, clear of
    // the bottom 96 dp of the screen; the background comes before statusBarsPadding, so it still
    // fills behind the status bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ButtonColors.focusColor, RectangleShape)
            .statusBarsPadding()
            .padding(bottom = 96.dp)
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ButtonColors.focusColor, RectangleShape)
                .padding(horizontal = 20.dp, vertical = 16.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Network Tools",
                        color = ButtonColors.errorColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        "Diagnostic utilities & network analysis",
                        color = ButtonColors.labelColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        // fillMaxSize with weight 1f gives this column only the height left below the header, so
        // the header stays put and just this part scrolls; the padding comes after verticalScroll,
        // so it belongs to the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Cards follow the declaration order of the RequestFields entries.
            RequestFields.entries.forEach { textContent ->

                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dp))
                        .clickable(
                            onClick = remember(navController, textContent){
                                // Remembered per navigator and entry, so each card keeps one click
                                // handler across recompositions; the clip comes before clickable,
                                // so the press ripple stays inside the rounded 18 dp corners.
                                ProxyIpCallback(navController, 1, textContent)
                        }, ),
                    shape = RoundedCornerShape(18.dp),
                    color = ButtonColors.cardColor,
                    border = BorderStroke(1.dp, ButtonColors.borderColor)
                ) {
                    RequestCardContent(textContent)
                }
            }

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp)),
                shape = RoundedCornerShape(18.dp),
                color = ButtonColors.cardColor,
                border = BorderStroke(1.dp, ButtonColors.borderColor)
            ) {
                CustomSetupContent(model, serverState)
            }

            // With the column's 10 dp spacing on both sides of this spacer, the gap between the
            // custom setup card and the banner is 10 + 8 + 10 = 28 dp.
            Spacer(modifier = Modifier.height(8.dp))
            BannerAd(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
            )
        }
    }
}
