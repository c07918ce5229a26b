/*
 * Turns the SSH form's text and option states into a config by copying a template with the current
 * values and handing the result to a callback. Numeric fields are parsed leniently and fall back
 * to defaults when the text is not an integer. Two free-text fields are merged into one
 * comma-separated value. Nothing else is validated.
 */
package app.ui.home

import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.SshMode
import xyz.belrovia.app.domain.model.TunnelMode
import androidx.compose.runtime.MutableState

internal class SshConfigBuilder(
    val hostState: Function1<ProtocolConfig.Ssh?, Unit?>,
    val sshTemplate: ProtocolConfig.Ssh,
    val portState: MutableState<String>,
    val usernameState: MutableState<String>,
    val passwordState: MutableState<String>,
    val keyPathState: MutableState<String>,
    val sshModeState: MutableState<String>,
    val tunnelModeState: MutableState<SshMode>,
    val proxyHostState: MutableState<TunnelMode>,
    val proxyPortTextState: MutableState<String>,
    val proxyUserState: MutableState<String>,
    val proxyPortState: MutableState<String>,
    val proxyPasswordState: MutableState<String>,
    val proxyKeyPathState: MutableState<String>,
    val compressionState: MutableState<String>,
    val useCompressionState: MutableState<String>,
    val localBindState: MutableState<Boolean>,
    val remoteAddressState: MutableState<String>,
    val extraOptionsState: MutableState<String>,
    val keepAliveState: MutableState<String>,
    val keepAliveIntervalState: MutableState<Boolean>,
    val serverHostKeyState: MutableState<String>,
    val identityFileState: MutableState<String>,
    val knownHostsState: MutableState<String>,
    val commandAState: MutableState<String>,
    val commandBState: MutableState<String>,
    val firstJoinedValueState: MutableState<String>,
    val secondJoinedValueState: MutableState<String>
) : Function0<Unit> {

    /**
     * Copies the SSH template with the current form values and passes the result on.
     */
    override fun invoke() {
        // Non-blank trimmed entries joined with commas
        val joined = listOf(
            firstJoinedValueState.value.trim(),
            secondJoinedValueState.value.trim()
        ).filter {
            // For example, " a " and "" give "a"; "a" and "b" give "a,b"; two blank fields give an
            // empty string.
            it.isNotBlank()
        }.joinToString(separator = ",")
        // Arguments bind to copy's parameters by position, so reordering this list moves values
        // into other fields. Unparsable numbers fall back to defaults: "22x" in the second slot
        // gives 0, a blank in the thirteenth gives 8080, and a non-integer in the twenty-third
        // gives 0.
        val config = sshTemplate.copy(
            portState.value,
            usernameState.value.toIntOrNull() ?: 0,
            passwordState.value,
            keyPathState.value,
            sshModeState.value,
            tunnelModeState.value,
            proxyHostState.value,
            commandBState.value,
            joined,
            proxyPortTextState.value,
            proxyUserState.value,
            proxyPortState.value,
            proxyPasswordState.value.toIntOrNull() ?: 8080,
            proxyKeyPathState.value,
            compressionState.value,
            useCompressionState.value,
            localBindState.value,
            remoteAddressState.value,
            extraOptionsState.value,
            keepAliveState.value,
            keepAliveIntervalState.value,
            serverHostKeyState.value,
            identityFileState.value.toIntOrNull() ?: 0,
            knownHostsState.value,
            commandAState.value
        )
        // Each invocation builds a fresh copy from the current state values and passes it to the
        // callback.
        hostState.invoke(
            config
        )
    }
}
