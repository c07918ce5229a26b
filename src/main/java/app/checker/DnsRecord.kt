package app.checker

/**
 * TTL is nullable, so it can be missing from a record.
 */
data class DnsRecord(
    val type: String,
    val value: String,
    val ttl: Long?
)
