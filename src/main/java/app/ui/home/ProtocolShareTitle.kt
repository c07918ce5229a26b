/*
 * Returns a small share icon whose accessibility label names the protocol and whose tint switches
 * between a dynamic palette tint and the theme hint color.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import app.theme.ColorPalette
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import xyz.belrovia.app.domain.model.Protocol

/**
 * Both arguments are captured when the lambda is built, so a different tint needs a new lambda.
 */
internal fun protocolShareTitle(
    protocol: Protocol,
    useDynamicTint: Boolean
): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Share,
        contentDescription = "Share ${protocol.displayName}",
        modifier = Modifier.size(16.dp),
        tint = if (useDynamicTint) ColorPalette.dynamicTint() else ButtonColors.hintColor()
    )
}
