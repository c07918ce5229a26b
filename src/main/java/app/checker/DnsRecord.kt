package app.checker

/**
 * Value and TTL are nullable, so either can be missing from a record.
 */
data class DnsRecord(
    val type: String,
    val value: String?,
    val ttl: Long?
)
