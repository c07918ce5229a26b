/*
 * Folds one finished VPN session into running totals kept in mutable preferences. These cover byte
 * and time sums, session count, longest session, peak average speed, active day count and a
 * rolling list of the last twelve cumulative traffic totals. Each call reads the previous string
 * values, updates them and writes them back into the same preferences object, so a repeated call
 * counts the session twice.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import java.util.Locale

class VpnSessionStatsRecorder(
        private val prefs: MutablePreferences,
        private val uploadBytes: Long,
        private val downloadBytes: Long,
        private val durationSeconds: Long
) {
    fun record() {
        val prevUpload = prefs[UserPreferencesManager.PreferenceKeys.totalUploadBytes].toLongSafeExtension()
        val prevDownload = prefs[UserPreferencesManager.PreferenceKeys.totalDownloadBytes].toLongSafeExtension()
        val prevDuration = prefs[UserPreferencesManager.PreferenceKeys.totalDurationSeconds].toLongSafeExtension()
        val prevCount = prefs[UserPreferencesManager.PreferenceKeys.sessionCount].toIntSafeExtension()

        // Negative inputs add nothing to the totals, but the longest-session and speed checks
        // below use the raw values.
        val totalUpload = prevUpload + uploadBytes.coerceAtLeast(0L)
        val totalDownload = prevDownload + downloadBytes.coerceAtLeast(0L)
        val totalDuration = prevDuration + durationSeconds.coerceAtLeast(0L)

        prefs[UserPreferencesManager.PreferenceKeys.totalUploadBytes] = totalUpload.toStoredLongString()
        prefs[UserPreferencesManager.PreferenceKeys.totalDownloadBytes] = totalDownload.toStoredLongString()
        prefs[UserPreferencesManager.PreferenceKeys.totalDurationSeconds] = totalDuration.toStoredLongString()
        prefs[UserPreferencesManager.PreferenceKeys.sessionCount] = (prevCount + 1).toStoredIntString()

        // Longest session
        val prevLongest = prefs[UserPreferencesManager.PreferenceKeys.longestSessionSeconds].toLongSafeExtension()
        if (durationSeconds > prevLongest) prefs[UserPreferencesManager.PreferenceKeys.longestSessionSeconds] = durationSeconds.toStoredLongString()

        // Peak speed (single session avg Mbps)
        val sessionSpeedMbps = if (durationSeconds > 0) (uploadBytes + downloadBytes) * 8f / (durationSeconds * 1_000_000f) else 0f
        // For example, 75,000,000 bytes over 60 s gives 75e6 × 8 / 60e6 = 10.0 Mbps. The stored
        // peak is rounded to one decimal, so later sessions compare against that rounded value.
        val prevPeak =
                (prefs[UserPreferencesManager.PreferenceKeys.peakSpeed] ?: "0.0").toFloatOrNull() ?:
                        0f
        if (sessionSpeedMbps > prevPeak)
                prefs[UserPreferencesManager.PreferenceKeys.peakSpeed] = "%.1f".format(Locale.US, sessionSpeedMbps)

        // Active days
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(
                java.util.Date()
        )
        val lastDay = prefs[UserPreferencesManager.PreferenceKeys.lastActiveDay] ?: ""
        val prevDays = prefs[UserPreferencesManager.PreferenceKeys.activeDayCount].toIntSafeExtension()
        // Counts distinct days with a session, not consecutive days. The date uses the device's
        // default time zone, and a second session on the same day changes nothing.
        if (lastDay != today) {
            prefs[UserPreferencesManager.PreferenceKeys.activeDayCount] = (if (
                            lastDay.isBlank()
            )
                    1
            else prevDays + 1).toStoredIntString()
            prefs[UserPreferencesManager.PreferenceKeys.lastActiveDay] = today
        }

        // Keep the last 12 cumulative traffic totals (MB) as comma-separated values
        val raw = prefs[UserPreferencesManager.PreferenceKeys.recentSpeeds] ?: ""
        val totalMb = (totalUpload + totalDownload) / (1024.0 * 1024.0)
        // Totals under 0.1 MB are raised to 0.1, so each entry is at least 0.1; for example,
        // 5,242,880 bytes gives 5.0.
        val mbRounded = if (totalMb < 0.1) 0.1 else totalMb
        val mbStr = "%.1f".format(java.util.Locale.US, mbRounded)
        val list = if (raw.isBlank()) mutableListOf<String>() else raw.split(",").toMutableList()
        list.add(mbStr)
        // Removes from the front, so the oldest entry is dropped once a thirteenth is added.
        while (list.size > 12) list.removeAt(0)
        prefs[UserPreferencesManager.PreferenceKeys.recentSpeeds] = list.joinToString(",")
    }
}
