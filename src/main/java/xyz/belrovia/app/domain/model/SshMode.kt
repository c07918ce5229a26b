/*
 * Two SSH authentication choices, password or private key, serialized by constant name.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class SshMode {
    PASSWORD,
    PRIVATE_KEY
}
