package app.proxy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

@Composable
fun ProxyHostEditor(
    host: String,
    onHostChanged: (String, String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column all the width left after the 36 dp button, so the button
        // stays at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Proxy Host / IP Address",
                color = ButtonColors.getLabelColor(),
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = if (host == "0.0.0.0") "192.168.43.1 (default)" else host,
                color = ButtonColors.getErrorColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Remembered per host and callback, so recomposition reuses the same click object; mode 0
        // selects the host-copy branch of ProxyIpCallback.
        val onClick = remember(host, onHostChanged) {
            ProxyIpCallback(
                host,
                0,
                onHostChanged
            )
        }
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(36.dp)
                .background(ButtonColors.getSelectedColor(), RoundedCornerShape(8.dp)),
            content = TetheringComposables.copyIpIcon
        )
    }
}
