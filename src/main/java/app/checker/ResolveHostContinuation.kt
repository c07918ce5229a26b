/*
 * Resolves a host to address records and returns a HostResolveResult. Two named dnsServer choices
 * go through NetUtils.queryDnsRecords against a DNS-over-HTTPS endpoint; any other value uses the
 * system resolver. withoutPort is also used by the ping code to reduce input to a bare host.
 */
package app.checker

import app.network.ServiceUrl
import java.net.Inet6Address
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The host without its port; an IPv6 literal keeps its colons and loses its brackets. */
internal fun String.withoutPort(): String = when {
    // "[::1]:53" becomes "::1". An unbracketed address with more than one colon is kept whole, and
    // "host:80" becomes "host".
    startsWith("[") -> substringAfter("[").substringBefore("]")
    count { it == ':' } > 1 -> this
    else -> substringBefore(":")
}

suspend fun resolveHost(host: String, dnsServer: String): HostResolveResult = withContext(Dispatchers.IO) {
    val cleanHost = host.trim()
        .removePrefix("http://")
        .removePrefix("https://")
        .split("/")
        .first()
        .withoutPort()

    if (cleanHost.isBlank()) {
        return@withContext HostResolveResult(
            query = host,
            dnsServer = dnsServer,
            isSuccess = false,
            errorMessage = "Host cannot be empty"
        )
    }

    val startTime = System.nanoTime()
    val records = arrayListOf<DnsRecord>()
    
    return@withContext try {
        // dnsServer must match a label exactly. Any other string uses the system resolver, which
        // is the only path that produces a canonical name.
        val canonical = when (dnsServer) {
            "Cloudflare (1.1.1.1)" -> {
                NetUtils.queryDnsRecords(ServiceUrl.of("https://cloudflare-dns.com/dns-query"), cleanHost, records)
                null
            }
            "Google (8.8.8.8)" -> {
                NetUtils.queryDnsRecords(ServiceUrl.of("https://dns.google/resolve"), cleanHost, records)
                null
            }
            else -> {
                val inetAddrs = InetAddress.getAllByName(cleanHost)
                if (inetAddrs.isNotEmpty()) {
                    inetAddrs.forEach { addr ->
                        val type = if (addr is Inet6Address) "AAAA" else "A"
                        records.add(DnsRecord(type = type, value = addr.hostAddress ?: "", null))
                    }
                    // The canonical name is taken from the first address only.
                    inetAddrs.first().canonicalHostName
                } else null
            }
        }

        val duration = (System.nanoTime() - startTime) / 1_000_000
        // Records that repeat the same type and value are dropped, so an address returned twice
        // appears once.
        val uniqueRecords = records.distinctBy { "${it.type}:${it.value}" }

        HostResolveResult(
            query = cleanHost,
            dnsServer = dnsServer,
            canonicalName = canonical,
            records = uniqueRecords,
            durationMs = duration,
            isSuccess = records.isNotEmpty()
        )
    } catch (e: Exception) {
        // Errors such as an unknown host become a failed result that keeps the cleaned query.
        val duration = (System.nanoTime() - startTime) / 1_000_000
        HostResolveResult(
            query = cleanHost,
            dnsServer = dnsServer,
            durationMs = duration,
            isSuccess = false,
            errorMessage = e.message ?: "Failed to resolve host"
        )
    }
}
