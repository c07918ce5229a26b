package app.data.preferences

/** The key object under the names the preference actions and AuthRepositoryImpl use. */
typealias PreferenceKeys = UserPreferencesManager.PreferenceKeys

typealias PreferencesKeys = UserPreferencesManager.PreferenceKeys

/** A stored decimal string as a number; unset or unreadable values count as 0. */
fun String?.toLongSafeExtension(): Long = this?.toLongOrNull() ?: 0L

fun String?.toIntSafeExtension(): Int = this?.toIntOrNull() ?: 0

/** Numbers are stored as decimal strings, the form UserPreferencesManager's flows parse. */
fun Long.toStoredLongString(): String = toString()

fun Int.toStoredIntString(): String = toString()

internal class Logger {
    fun e(tag: String, message: String, error: Throwable) {
        android.util.Log.e(tag, message, error)
    }
}
