package app.toast

import app.theme.AppThemeMode

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Global single-toast manager.
 * Only one toast can be visible at a time.
 */
object ToastManager {
    // While false, show() also raises a platform toast.
    @Volatile var hostReady: Boolean = false

    fun isHostReady(): Boolean = hostReady

    // Theme persistence
    private const val PREF_NAME = "isv_theme_pref"
    private const val PREF_THEME_KEY = "selected_theme"

    @JvmField @Volatile var cachedTheme: AppThemeMode? = null

    fun resolveTheme(context: Context?): AppThemeMode {
        // The cache wins even over stored preferences, so a theme saved with a null context still
        // holds for this process.
        cachedTheme?.let { return it }
        val key = try {
            context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.getString(PREF_THEME_KEY, null)
        } catch (ignored: Throwable) { null }
        // A missing context, missing key or read failure returns DARK without caching it, so a
        // later call with a context can still load the stored key.
        return if (key != null) {
            AppThemeMode.fromKey(key).also { cachedTheme = it }
        } else {
            AppThemeMode.DARK
        }
    }

    fun saveTheme(context: Context?, themeKey: String) {
        val theme = AppThemeMode.fromKey(themeKey)
        // The cache is set before the write, so the theme applies now even if the context is null
        // or the write throws.
        cachedTheme = theme
        try {
            // Stores theme.name rather than the raw key, so fromKey must map each theme's name
            // back to that theme for resolveTheme to restore it.
            context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.edit()?.putString(PREF_THEME_KEY, theme.name)?.apply()
        } catch (ignored: Throwable) {
        }
    }

    // Current toast; a new one replaces it
    val toastQueue: MutableStateFlow<ToastData?> = MutableStateFlow(null)
    /**
     * Read-only view for collectors; only this object and the dismiss effect write toastQueue.
     */
    val toastFlow: StateFlow<ToastData?> = toastQueue.asStateFlow()

    /**
     * Show a toast message with the specified duration.
     * @param context Context used for the platform toast while the Compose host is not ready.
     * @param message Text to display to the user.
     * @param isError Whether the toast represents an error (controls color scheme).
     * @param kind Duration preset (1 = long, otherwise short).
     */
    @JvmStatic
    fun show(context: Context, message: String, isError: Boolean = false, kind: Int = 0) {
        // Sanitize message to avoid leaking technical or backend details to users
        val sanitized = toUserMessage(message)

        // kind 1 shows for 4500 ms and any other value for 2800 ms.
        val duration = if (kind == 1) 4500L else 2800L
        val theme = resolveTheme(context)
        val data = ToastData(
            message = sanitized,
            isError = isError,
            durationMs = duration,
            theme = theme
        )
        // Replace the current toast
        toastQueue.value = data
        if (!hostReady) {
            val fallback = {
                Toast.makeText(context, sanitized, if (kind == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
            }
            // Toast.makeText needs a Looper thread, so calls from other threads are posted to the
            // main looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { fallback() }
            } else {
                fallback()
            }
        }
    }

    /**
     * Convert backend and system error strings into a practical, neutral message for UI display.
     * Targets typical D1/Cloudflare failures and Android network/TLS/timeouts.
     */
    fun toUserMessage(input: String?): String {
        // Null, empty or whitespace-only input gets the generic message.
        if (input.isNullOrBlank()) return "An unexpected error occurred. Please try again."
        val raw = input.trim()
        // Matching uses the lowercased copy, while returned details keep the original casing from
        // raw.
        val lower = raw.lowercase()

        // Cloudflare D1 read limits
        if (lower.contains("d1_error") ||
            lower.contains("row read limit") ||
            lower.contains("exceeded d1") ||
            lower.contains("developers.cloudflare.com") ||
            lower.contains("row read requests are temporarily blocked")) {
            return "Server is currently experiencing high load. Please try again shortly."
        }

        // SQL/backend faults
        if (lower.contains("sqlite") ||
            lower.contains("syntax error") ||
            lower.contains("table ") ||
            lower.contains("database error") ||
            lower.contains("sql error") ||
            lower.contains("corrupt") ||
            lower.contains("internal server error") ||
            lower.contains("http 500") ||
            lower == "500") {
            return "Server is temporarily unavailable. Please try again later."
        }

        // 429 and rate limit signals
        if (lower.contains("rate limit") ||
            lower.contains("too many requests") ||
            lower.contains("429")) {
            return "Too many requests. Please wait a moment and try again."
        }

        // Network and transport issues
        if (lower.contains("sockettimeout") ||
            lower.contains("timed out") ||
            lower.contains("timeout")) {
            return "Connection timed out. Please check your internet connection."
        }
        if (lower.contains("unknownhost") ||
            lower.contains("connectexception") ||
            lower.contains("failed to connect") ||
            lower.contains("unable to resolve host") ||
            lower.contains("no route to host") ||
            lower.contains("network is unreachable")) {
            return "Unable to connect to server. Please check your internet connection."
        }
        if (lower.contains("sslhandshake") ||
            lower.contains("certpath") ||
            lower.contains("sslprotocol")) {
            return "Secure connection failed. Please check your network or device date/time."
        }

        // Prefixed server errors
        if (lower.startsWith("server error: ")) {
            // Only the text after the prefix is shown, and only if it is at most 80 chars and
            // names no d1, limit or exception.
            val detail = raw.drop("server error: ".length).trim()
            val detailLower = detail.lowercase()
            return when {
                "d1" in detailLower || "limit" in detailLower || "exception" in detailLower -> "Server is temporarily unavailable. Please try again later."
                detail.length > 80 -> "Server is temporarily unavailable. Please try again later."
                else -> detail
            }
        }

        if (lower.startsWith("refresh failed: ")) {
            val detail = raw.drop("refresh failed: ".length).trim()
            val detailLower = detail.lowercase()
            return when {
                "d1" in detailLower || "limit" in detailLower || "exception" in detailLower -> "Unable to refresh at this time. Please try again later."
                detail.length > 80 -> "Unable to refresh at this time. Please try again later."
                else -> "Refresh failed: $detail"
            }
        }

        // Fallback: hide HTML and overly long messages
        if (raw.startsWith("<") || raw.contains("<html>") || raw.length > 140) {
            return "Server is temporarily unavailable. Please try again later."
        }

        return raw
    }
}
