/*
 * Sends one HTTP request on the IO dispatcher and returns the outcome as an HttpResponseResult. It
 * does not throw for a bad URL or a network failure; either comes back as a result with isSuccess
 * false and an error message. Before the request is built, the URL gets a scheme if it has none.
 * Caller headers are then applied over a User-Agent, and the method decides whether a JSON body is
 * attached. On success it collects the status, headers, a capped body preview and TLS details.
 */
package app.checker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun checkResponse(
    url: String,
    userAgent: String,
    headers: Map<String, String>,
    method: String,
    body: String?,
): HttpResponseResult = withContext(Dispatchers.IO) {
    val finalUrl = if (url.trim().startsWith("http://", ignoreCase = true) || url.trim().startsWith("https://", ignoreCase = true)) {
        url.trim()
    } else {
        "https://${url.trim()}"
    }

    // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse. That
    // exception becomes an early failed result with zero duration instead of escaping the
    // coroutine.
    val requestBuilder = try {
        Request.Builder().url(finalUrl)
    } catch (e: IllegalArgumentException) {
        return@withContext HttpResponseResult(
            durationMs = 0L,
            isSuccess = false,
            errorMessage = e.message ?: "Invalid URL"
        )
    }
    
    // header() replaces any earlier value. A "User-Agent" entry in headers, applied just below,
    // therefore overrides both the caller's agent and this default.
    if (userAgent.isNotBlank()) requestBuilder.header("User-Agent", userAgent)
    else requestBuilder.header("User-Agent", "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 Chrome/120.0 Mobile Safari/537.36")
    
    // An entry is skipped when its key or value is blank. Keys and values are trimmed first, so
    // two keys that trim to the same name leave only the later value.
    headers.forEach { (k, v) ->
        if (k.isNotBlank() && v.isNotBlank()) requestBuilder.header(k.trim(), v.trim())
    }

    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    // The method is matched without regard to case. An unknown name such as "PATCH" falls back to
    // GET. POST and PUT always carry a JSON body, which is the empty string when body is null.
    when (method.uppercase()) {
        "GET" -> requestBuilder.get()
        "HEAD" -> requestBuilder.head()
        "POST" -> requestBuilder.post((body ?: "").toRequestBody(mediaType))
        "PUT" -> requestBuilder.put((body ?: "").toRequestBody(mediaType))
        "DELETE" -> requestBuilder.delete()
        "OPTIONS" -> requestBuilder.method("OPTIONS", null)
        else -> requestBuilder.get()
    }

    // The clock stops when execute returns. With OkHttp that happens once the response headers
    // arrive, so the body download below is not counted in durationMs.
    val startTime = System.nanoTime()
    return@withContext try {
        val response = NetUtils.httpClient().newCall(requestBuilder.build()).execute()
        val duration = (System.nanoTime() - startTime) / 1_000_000
        
        val responseHeaders = mutableListOf<Pair<String, String>>()
        for (i in 0 until response.headers.size) {
            responseHeaders.add(response.headers.name(i) to response.headers.value(i))
        }

        // The whole body is read into memory and its full byte count is reported. Only the first
        // 65536 bytes are decoded, so a multi-byte character cut at that limit shows up as a
        // replacement character.
        val responseBytes = response.body?.bytes() ?: ByteArray(0)
        val bodyString = String(responseBytes, 0, minOf(responseBytes.size, 65536), charset = Charsets.UTF_8)

        HttpResponseResult(
            statusCode = response.code,
            statusMessage = if (response.message.isNotBlank()) response.message else NetUtils.statusText(response.code),
            protocol = response.protocol.toString().uppercase(),
            durationMs = duration,
            headers = responseHeaders,
            bodyPreview = bodyString,
            bodySizeBytes = responseBytes.size.toLong(),
            contentType = response.header("Content-Type"),
            isTls = response.request.isHttps,
            tlsVersion = response.handshake?.tlsVersion?.javaName,
            isSuccess = true
        )
    } catch (e: Exception) {
        // The duration here runs until the failure. For a connect timeout that is roughly the
        // client's timeout.
        val duration = (System.nanoTime() - startTime) / 1_000_000
        HttpResponseResult(
            durationMs = duration,
            isSuccess = false,
            errorMessage = e.message ?: "Failed to connect to host"
        )
    }
}
