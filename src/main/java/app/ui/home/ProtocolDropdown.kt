package app.ui.home

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import xyz.belrovia.app.domain.model.Protocol

/** Text button whose click action is kept across recompositions. */
fun ProtocolDropdown(protocols: MutableState<Protocol?>): @Composable () -> Unit = {
    val onClick = remember { ClearValueAction(protocols) }
    TextButton(onClick = onClick, content = ProtocolSetupComposables.cancelButtonLambda)
}
