/*
 * Holds one toast's text, error flag, display time and optional theme; the id defaults to
 * System.nanoTime() at construction.
 */
package app.toast

import app.theme.AppThemeMode

data class ToastData(
    val id: Long = System.nanoTime(),
    val message: String,
    val isError: Boolean,
    val durationMs: Long,
    val theme: AppThemeMode?
) {
    override fun toString(): String =
        "IsvToastData(id=" + id + ", message=" + message + ", isError=" + isError +
            ", durationMs=" + durationMs + ", theme=" + theme + ")"
}
