package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import xyz.belrovia.app.R
import xyz.belrovia.app.domain.model.Protocol

/** Reset icon of a protocol card, in the red of the card's badge. */
@Composable
fun ProtocolResetLabel(protocol: Protocol) {
    Icon(
        imageVector = Icons.Filled.Restore,
        contentDescription = "Reset ${protocol.displayName}",
        modifier = Modifier.size(16.dp),
        tint = Color(0xFFEF5350),
    )
}

/** The drawable shown for a protocol. */
fun protocolIconRes(protocol: Protocol): Int = when (protocol) {
    Protocol.OVPN -> R.drawable.ic_shield
    Protocol.SSH -> R.drawable.ic_key
    Protocol.HYSTERIA -> R.drawable.ic_speed
    Protocol.V2RAY -> R.drawable.ic_globe
}
