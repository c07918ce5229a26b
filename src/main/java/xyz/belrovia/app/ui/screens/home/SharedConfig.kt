/*
 * Same settings in plain form: the protocol as a string, the config as JSON text, and expiry
 * defaulting to 0 instead of null.
 */
package xyz.belrovia.app.ui.screens.home

data class SharedConfig(
    val protocol: String,
    val locked: Boolean = false,
    val configJson: String,
    val expirationDays: Int = 0,
    val expirationTimestamp: Long = 0,
    val burnAfterRead: Boolean = false,
    val message: String? = null
)
