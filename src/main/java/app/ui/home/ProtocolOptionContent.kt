package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.TextButton
import xyz.belrovia.app.domain.model.Protocol

@Composable
fun ProtocolOptionContent(
    protocol: Protocol,
    onProtocolSelected: (Protocol) -> Unit,
    selectedProtocolState: MutableState<Protocol>
) {
    // State is set before the callback, so onProtocolSelected already sees the new selection in
    // selectedProtocolState.
    val onClicked = remember(protocol, onProtocolSelected) {{
        selectedProtocolState.value = protocol
        onProtocolSelected(protocol)
    }}
    TextButton(onClick = onClicked, content = ProtocolSetupComposables.resetButtonLambda)
}
