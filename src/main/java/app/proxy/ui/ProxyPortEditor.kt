/*
 * Shows the proxy port in a labeled row with a copy button beside it. The click is a
 * ProxyPortCallback built from onPortChanged and port. The layout mirrors ProxyHostEditor: the
 * same padding, weighted text column, colors and 36 dp rounded button.
 */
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
fun ProxyPortEditor(
    onPortChanged: (String, String) -> Unit,
    port: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the label column all the width the button leaves, keeping the button at
        // the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Proxy Port",
                color = ButtonColors.getLabelColor(),
                style = MaterialTheme.typography.labelSmall
            )
            // Printed with Int.toString, so 8080 reads "8080" with no digit grouping, and a
            // negative value keeps its sign.
            Text(
                text = port.toString(),
                color = ButtonColors.getErrorColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Rebuilt only when the callback or the port changes, so IconButton gets a stable onClick
        // between recompositions.
        val onClick = remember(onPortChanged, port) {
            ProxyPortCallback(
                onPortChanged,
                port
            )
        }
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(36.dp)
                .background(ButtonColors.getSelectedColor(), RoundedCornerShape(8.dp)),
            content = TetheringComposables.copyPortIcon
        )
    }
}
