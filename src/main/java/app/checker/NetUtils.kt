/*
 * Holds shared network helpers: a lazily built OkHttp client, a lookup that asks a DNS JSON
 * endpoint for A records and then AAAA records, and reason phrases for HTTP status codes. Lookups
 * append to a list the caller owns and swallow every failure, so an empty list is the only sign
 * that nothing resolved.
 */
package app.checker

import app.ui.home.HttpClientProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

object NetUtils {
    /**
     * The client is built on first use and then reused, and the cast throws if the provider
     * returns anything other than an OkHttpClient.
     */
    val httpClientLazy by lazy { HttpClientProvider(1).invoke() as OkHttpClient }
    fun httpClient(): OkHttpClient = httpClientLazy

    /**
     * Both requests use blocking execute calls on the caller's thread, one after the other, and a
     * failed A query still lets the AAAA query run.
     */
    fun queryDnsRecords(endpoint: String, host: String, answers: ArrayList<DnsRecord>) {
        val encodedHost = URLEncoder.encode(host, "UTF-8")
        // Try A
        val requestA = Request.Builder().url("$endpoint?name=$encodedHost&type=A").header("Accept", "application/dns-json").build()
        try {
            // A missing body becomes an empty string, which JSONObject rejects inside
            // parseDnsAnswers, so nothing is added.
            val json = httpClient().newCall(requestA).execute().body?.string() ?: ""
            parseDnsAnswers(json, answers)
        } catch (_: Exception) {}
        // Try AAAA
        val requestAaaa = Request.Builder().url("$endpoint?name=$encodedHost&type=AAAA").header("Accept", "application/dns-json").build()
        try {
            val json = httpClient().newCall(requestAaaa).execute().body?.string() ?: ""
            parseDnsAnswers(json, answers)
        } catch (_: Exception) {}
    }

    fun parseDnsAnswers(jsonStr: String, answers: ArrayList<DnsRecord>) {
        try {
            val json = JSONObject(jsonStr)
            if (json.has("Answer")) {
                val arr = json.getJSONArray("Answer")
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    // Missing fields fall back to zero and to an empty data string, and unmapped
                    // types keep their number, so type 16 becomes "TYPE_16".
                    val typeCode = obj.optInt("type")
                    val data = obj.optString("data")
                    val ttl = obj.optLong("TTL")
                    val typeStr = when (typeCode) {
                        1 -> "A"
                        28 -> "AAAA"
                        5 -> "CNAME"
                        else -> "TYPE_$typeCode"
                    }
                    // Records with blank data are dropped, and if parsing fails partway, the
                    // records already added stay in the list.
                    if (data.isNotBlank()) {
                        answers.add(DnsRecord(typeStr, data, ttl))
                    }
                }
            }
        } catch (_: Exception) {}
    }

    /**
     * Codes outside the table fall back to the number, so 418 gives "HTTP 418".
     */
    fun statusText(code: Int): String {
        return when (code) {
            200 -> "OK"; 201 -> "Created"; 204 -> "No Content"
            301 -> "Moved Permanently"; 302 -> "Found"; 304 -> "Not Modified"
            400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"
            404 -> "Not Found"; 405 -> "Method Not Allowed"
            500 -> "Internal Server Error"; 502 -> "Bad Gateway"
            503 -> "Service Unavailable"; 504 -> "Gateway Timeout"
            else -> "HTTP $code"
        }
    }
}
