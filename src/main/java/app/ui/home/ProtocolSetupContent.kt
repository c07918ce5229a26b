/*
 * Draws a 16dp settings icon for one protocol. Its accessibility label is built from the
 * protocol's display name, and it takes the accent tint when selected and the hint tint otherwise.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.accentColor
import theme.hintTextColor
import xyz.belrovia.app.domain.model.Protocol

class ProtocolSetupContent(val protocol: Protocol, val isSelected: Boolean) {

    /**
     * invoke is not declared as an operator, so callers must call it by name.
     */
    @Composable
    fun invoke() {
        val settingsIcon = Icons.Filled.Settings
        val settingsDesc = "Setup ${protocol.displayName}"
        val settingsTint = if (isSelected) accentColor() else hintTextColor()
        Icon(
            imageVector = settingsIcon,
            contentDescription = settingsDesc,
            modifier = Modifier.size(16.dp),
            tint = settingsTint,
        )
    }
}
