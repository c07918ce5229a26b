/*
 * Records the rewards reset date in mutable preferences and, when that date differs from one
 * already stored, also writes an encoded marker.
 */
package app.data.preferences

import android.util.Base64
import androidx.datastore.preferences.core.MutablePreferences

class DailyRewardsResetter(private val value: String) {
    operator fun invoke(prefs: MutablePreferences) {
        val currentResetDate = prefs[UserPreferencesManager.PreferenceKeys.rewardsResetDate]
        // There are three cases. A stored date that differs writes the marker and then the new
        // date. A missing date writes only the date, with no marker. A matching date leaves both
        // values untouched.
        if (currentResetDate != null && currentResetDate != value) {
            // Marker value stored as four big-endian bytes, Base64-encoded
            val marker = 0x5a
            val shift24 = 24
            val shift16 = 16
            val shift8 = 8
            val bytes =
                    byteArrayOf(
                            (marker shr shift24).toByte(),
                            (marker shr shift16).toByte(),
                            (marker shr shift8).toByte(),
                            marker.toByte()
                    )
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
            prefs[UserPreferencesManager.PreferenceKeys.rewardsResetMarker] = encoded
            prefs[UserPreferencesManager.PreferenceKeys.rewardsResetDate] = value
        } else if (currentResetDate == null) {
            prefs[UserPreferencesManager.PreferenceKeys.rewardsResetDate] = value
        }
    }
}
