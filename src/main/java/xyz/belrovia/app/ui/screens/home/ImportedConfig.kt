/*
 * Carries an imported protocol with its typed config, a lock flag and optional expiry,
 * burn-after-read and message settings.
 */
package xyz.belrovia.app.ui.screens.home

import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig

data class ImportedConfig(
    val protocol: Protocol,
    val config: ProtocolConfig,
    val locked: Boolean,
    val expirationDays: Int? = null,
    val expirationTimestamp: Long? = null,
    val burnAfterRead: Boolean = false,
    val message: String? = null
)
