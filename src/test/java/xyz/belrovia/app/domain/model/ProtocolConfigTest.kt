/*
 * Checks that saved protocol settings survive a JSON round trip, and that a server list decodes
 * with defaults and falls back on unknown values.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.belrovia.app.util.ISVCrypto

@RunWith(RobolectricTestRunner::class)
class ProtocolConfigTest {
    /**
     * ignoreUnknownKeys lets JSON with extra fields decode. encodeDefaults writes default values
     * too, so the round trip compares whole objects.
     */
    private val codec = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    @Test
    fun storedProtocolConfigsDecodeToWhatWasSaved() {
        // Starts from every protocol's default config, then replaces the SSH entry with a
        // non-default one, since the pair added with + overrides that key.
        val saved: Map<Protocol, ProtocolConfig> = Protocol.entries.associateWith { it.defaultConfig() } +
            (Protocol.SSH to ProtocolConfig.Ssh(host = "127.0.0.1", port = 2222, username = "u", tunnelMode = TunnelMode.entries.last()))
        val decoded = codec.decodeFromString<Map<Protocol, ProtocolConfig>>(codec.encodeToString(saved))
        assertEquals(saved, decoded)
        // Reads port through ProtocolConfig, so SSH's 2222 must come back as written and not be
        // reset.
        assertEquals(2222, decoded.getValue(Protocol.SSH).port)
    }

    @Test
    fun serverListDecodesWithDefaultsAndUnknownProtocolsFallBack() {
        val config = codec.decodeFromString(ServerConfig.serializer(),
            """{"servers":[{"id":1,"name":"A","host":"h","protocol":"ssh","country":"X","countryCode":"XX","supportedModes":" a, ,b,"}]}""")
        val profile = config.servers.single()
        // " a, ,b," is split on commas, trimmed, and has its blanks dropped, giving [a, b].
        assertEquals(listOf("a", "b"), profile.getSupportedModesList())
        assertEquals(Protocol.SSH, Protocol.fromString(profile.protocol))
        // An unrecognised protocol name maps to OVPN.
        assertEquals(Protocol.OVPN, Protocol.fromString("nope"))
        // Plain values pass through; encrypted ones without the native library come back empty.
        assertEquals("h", ISVCrypto.decrypt(profile.host))
        assertEquals("", ISVCrypto.decrypt("enc:abc"))
    }
}
