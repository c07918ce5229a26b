package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.TextButton
import xyz.belrovia.app.domain.model.Protocol

@Composable
fun ProtocolOptionContent(
    protocol: Protocol,
    onProtocolSelected: ((Protocol) -> Unit)?,
    selectedProtocolState: MutableState<Protocol?>
) {
    // The state that shows the reset dialog is cleared before the callback, so confirming closes it.
    val onClicked: () -> Unit = remember(protocol, onProtocolSelected) {{
        selectedProtocolState.value = null
        onProtocolSelected?.invoke(protocol)
    }}
    TextButton(onClick = onClicked, content = ProtocolSetupComposables.resetButtonLambda)
}
