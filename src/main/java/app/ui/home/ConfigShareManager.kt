package app.ui.home

import xyz.belrovia.app.ui.screens.home.ImportedConfig
import xyz.belrovia.app.util.ISVCrypto

/**
 * Imports a shared config. An `isv-config://` link carries the share link encrypted (see
 * ProtocolUploadCoroutine); any other text (a cloud code, a JSON config) goes to the loader as it is.
 */
object ConfigShareManager {
    suspend fun importFromUri(uri: String, log: suspend (String) -> ImportedConfig?): ImportedConfig? {
        val text = uri.trim()
        val key = if (text.startsWith("isv-config://")) ISVCrypto.decrypt(text.removePrefix("isv-config://")) else text
        return log(key)
    }
}
