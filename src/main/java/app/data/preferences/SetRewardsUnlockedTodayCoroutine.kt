package app.data.preferences

import android.util.Base64

class SetRewardsUnlockedTodayCoroutine(
    private val date: String,
    private val seed: Int
) : suspend (H1.a_2) -> Unit {
    override suspend fun invoke(preferences: H1.a_2) {
        val obfuscatedSeed = seed.xor(0x5A) // Simple obfuscation
        // The seed is XORed with a fixed constant and written as 4 big-endian bytes, then Base64
        // without line breaks; a reader must undo both steps.
        val byteArray = ByteArray(4)
        byteArray[0] = (obfuscatedSeed shr 24).toByte()
        byteArray[1] = (obfuscatedSeed shr 16).toByte()
        byteArray[2] = (obfuscatedSeed shr 8).toByte()
        byteArray[3] = obfuscatedSeed.toByte()

        val encodedSeed = Base64.encodeToString(byteArray, Base64.NO_WRAP)
        preferences.e(PreferenceKeys.REWARDS_SEED, encodedSeed)
        preferences.e(PreferenceKeys.REWARDS_DATE, date)
    }
}
