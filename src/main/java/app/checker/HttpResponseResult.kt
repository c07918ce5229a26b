/*
 * Holds the fields of one HTTP response check as a data class; every field has a default, so
 * callers can set only the fields they know.
 */
package app.checker

data class HttpResponseResult(
    val statusCode: Int = 0,
    val statusMessage: String = "",
    val protocol: String = "",
    val durationMs: Long = 0,
    val headers: List<Pair<String, String>> = emptyList(),
    val bodyPreview: String = "",
    val bodySizeBytes: Long = 0,
    val contentType: String? = null,
    val isTls: Boolean = false,
    val tlsVersion: String? = null,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
)
