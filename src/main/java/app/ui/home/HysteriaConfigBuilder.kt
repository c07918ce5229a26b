/*
 * Reads the current text and toggle values from the form's states, converts them into Hysteria
 * settings and passes a copy of the given config with those settings to onResult. Port text
 * becomes either a single port or a range, and the bandwidth fields fall back to a default.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.ProtocolConfig

class HysteriaConfigBuilder(
    val onResult: (ProtocolConfig.Hysteria) -> Unit,
    val config: ProtocolConfig.Hysteria,
    val portRange: MutableState<String>,
    val server: MutableState<String>,
    val upMbps: MutableState<String>,
    val downMbps: MutableState<String>,
    val obfuscation: MutableState<String>,
    val allowInsecure: MutableState<Boolean>,
    val fastOpen: MutableState<Boolean>,
    val sni: MutableState<String>,
    val skipCertVerify: MutableState<Boolean>,
    val password: MutableState<String>,
    val note: MutableState<String>,
    val hopPortOne: MutableState<String>,
    val hopPortTwo: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val rangeInput = portRange.value
        // Text that contains a dash or a comma is treated as a range and is not parsed as a
        // number: "443" gives port 443 and an empty range, "20000-30000" gives port 0 with the
        // range kept, and "abc" gives port 0 with an empty range.
        val parsedPort = if (!rangeInput.contains("-") && !rangeInput.contains(",")) {
            rangeInput.toIntOrNull()
        } else {
            null
        }
        val finalPort = if (parsedPort != null) parsedPort else 0
        val finalRange = if (rangeInput.contains("-") || rangeInput.contains(",")) rangeInput else ""
        val finalServer = server.value
        // Blank or non-numeric bandwidth input falls back to 2, for both up and down.
        val finalUp = upMbps.value.toIntOrNull() ?: 2
        val finalDown = downMbps.value.toIntOrNull() ?: 2
        val finalObfs = obfuscation.value
        val finalInsecure = allowInsecure.value
        val finalFastOpen = fastOpen.value
        val finalSni = sni.value
        val finalSkip = skipCertVerify.value
        val finalPass = password.value
        val finalNote = note.value
        val hopCandidates = listOf(hopPortOne.value.trim(), hopPortTwo.value.trim())
            .filter { it.isNotBlank() }
            .joinToString(",")

        // Fields not named here keep their values from config.
        val newConfig = config.copy(
            port = finalPort,
            portRange = finalRange,
            host = finalServer,
            upMbps = finalUp,
            downMbps = finalDown,
            obfs = finalObfs,
            insecure = finalInsecure,
            sni = finalSni,
            auth = finalPass
        )
        onResult(newConfig)
    }
}
