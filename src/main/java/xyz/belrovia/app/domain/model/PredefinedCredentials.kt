/*
 * Serializable optional credential fields. decrypted() builds a copy in which each present field
 * has been passed through ISVCrypto.decrypt.
 */
package xyz.belrovia.app.domain.model

import xyz.belrovia.app.util.ISVCrypto
import kotlinx.serialization.Serializable

@Serializable
data class PredefinedCredentials(
    val username: String? = null,
    val password: String? = null,
    val privateKey: String? = null,
    val publicKey: String? = null,
    val uuid: String? = null,
    val auth: String? = null,
    val obfs: String? = null
) {
    /**
     * Null fields stay null and are never decrypted. The receiver is left unchanged, so callers
     * must use the returned copy.
     */
    fun decrypted(): PredefinedCredentials {
        return this.copy(
            username = username?.let { ISVCrypto.decrypt(it) },
            password = password?.let { ISVCrypto.decrypt(it) },
            privateKey = privateKey?.let { ISVCrypto.decrypt(it) },
            publicKey = publicKey?.let { ISVCrypto.decrypt(it) },
            uuid = uuid?.let { ISVCrypto.decrypt(it) },
            auth = auth?.let { ISVCrypto.decrypt(it) },
            obfs = obfs?.let { ISVCrypto.decrypt(it) }
        )
    }
}
