/*
 * Builds a preferences edit that XORs the seed with a fixed constant, splits the result into four
 * bytes and stores their Base64 text next to the date string.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

import android.util.Base64

class SetRewardsUnlockedTodayCoroutine(
    private val date: String,
    private val seed: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val obfuscatedSeed = seed.xor(0x5A) // Simple obfuscation
        val byteArray = ByteArray(4)
        // Byte 0 takes the top eight bits and byte 3 the lowest, so the order is big-endian.
        byteArray[0] = (obfuscatedSeed shr 24).toByte()
        byteArray[1] = (obfuscatedSeed shr 16).toByte()
        byteArray[2] = (obfuscatedSeed shr 8).toByte()
        byteArray[3] = obfuscatedSeed.toByte()

        val encodedSeed = Base64.encodeToString(byteArray, Base64.NO_WRAP)
        preferences[PreferenceKeys.REWARDS_SEED] = encodedSeed
        preferences[PreferenceKeys.REWARDS_DATE] = date
    }
}
