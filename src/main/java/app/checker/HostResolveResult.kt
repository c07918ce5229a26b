package app.checker

/** One host lookup: the records found through the chosen resolver, or why it failed. */
data class HostResolveResult(
    val query: String,
    val dnsServer: String,
    val canonicalName: String? = null,
    val records: List<DnsRecord> = emptyList(),
    val durationMs: Long = 0,
    val isSuccess: Boolean,
    val errorMessage: String? = null,
)
