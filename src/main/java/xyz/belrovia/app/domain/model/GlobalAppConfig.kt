/*
 * Top-level serializable app config whose decrypted copy decrypts the nested credentials and each
 * certificate profile string through ISVCrypto, while releaseNotes and version only read meta.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable
import xyz.belrovia.app.util.ISVCrypto

@Serializable
data class GlobalAppConfig(
    val meta: GlobalAppMeta = GlobalAppMeta(),
    val miscSettings: MiscSettings = MiscSettings(),
    val predefinedCredentials: CredentialsConfig = CredentialsConfig(),
    val certProfiles: List<String> = emptyList()
) {
    val releaseNotes: String get() = meta.releaseNotes
    val version: String get() = meta.version


    /**
     * An empty certProfiles list stays empty, and copy carries meta and miscSettings over
     * unchanged.
     */
    fun decrypted() = copy(
        predefinedCredentials = predefinedCredentials.decrypted(),
        certProfiles = certProfiles.map { ISVCrypto.decrypt(it) } // расшифровываем список
    )
}
