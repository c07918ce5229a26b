/*
 * Turns a payload template into the text sent for one host and port by replacing placeholders
 * case-insensitively.
 */
package app.payload

/** Fills the placeholders of a payload (tweak) for one target host and port. */
class PayloadManager {
    /**
     * With host h and port 80, "GET / [protocol][crlf]Host: [host_port][crlf]" becomes "GET /
     * HTTP/1.1", CR LF, "Host: h:80", CR LF. A typed backslash followed by r or n turns into the
     * control character last.
     */
    fun format(payload: String, host: String, port: Int): String = payload
        .replace("[crlf]", "\r\n", ignoreCase = true)
        .replace("[cr]", "\r", ignoreCase = true)
        .replace("[lf]", "\n", ignoreCase = true)
        .replace("[host_port]", "$host:$port", ignoreCase = true)
        .replace("[host:port]", "$host:$port", ignoreCase = true)
        .replace("[host]", host, ignoreCase = true)
        .replace("[port]", port.toString(), ignoreCase = true)
        .replace("[protocol]", "HTTP/1.1", ignoreCase = true)
        .replace("\\r", "\r").replace("\\n", "\n")

    companion object {
        // lazy in its default mode creates one shared instance on first access, synchronized
        // across threads.
        val lazyInstance: Lazy<PayloadManager> = lazy { PayloadManager() }
    }
}
