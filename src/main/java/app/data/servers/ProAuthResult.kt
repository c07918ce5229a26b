/*
 * Result of a confirmed PRO login; the timestamp is 0 when expiry didn't parse.
 */
package app.data.servers

data class ProAuthResult(
    val username: String,
    val expiryDateStr: String?,
    val expirationTimestampMillis: Long
)
