/*
 * Composable splash screen drawn full size on the theme background. A centred column stacks a 72
 * dp shield image, the app name, a progress spinner and the caller's status text.
 */
package app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import app.theme.backgroundColor
import xyz.belrovia.app.R

/**
 * The splash: the app's mark and name, a progress indicator and the init sequence's status text.
 */
@Composable
fun SplashLoadingContent(statusText: String) {
    Column(
        modifier = Modifier.fillMaxSize().background(backgroundColor()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has no content description, so accessibility services read the name below
        // instead.
        Image(painterResource(R.drawable.mc_shield_lock), contentDescription = null, modifier = Modifier.size(72.dp))
        // Spacers of 16, 24 and 12 dp separate the mark, name, indicator and status; the column
        // centres the whole group vertically.
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.app_name), color = ButtonColors.textPrimary(), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.dp))
        // The indicator has no progress value, so it spins for as long as the splash is shown, and
        // only statusText changes what the user reads.
        CircularProgressIndicator(color = ButtonColors.accent())
        Spacer(Modifier.height(12.dp))
        Text(statusText, color = ButtonColors.textSecondary(), style = MaterialTheme.typography.bodyMedium)
    }
}
