/*
 * Stores an expiration time in milliseconds as text: the value is XORed with a fixed constant,
 * written by ByteBuffer as eight big-endian bytes and Base64-encoded without line breaks.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

import android.util.Base64

import java.nio.ByteBuffer

class SetVipExpirationCoroutine(
    private val expirationMillis: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val obfuscatedLong = expirationMillis.xor(0x5AL)
        val byteBuffer = ByteBuffer.allocate(8)
        byteBuffer.putLong(obfuscatedLong)
        val encodedLong = Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP)
        preferences[PreferenceKeys.VIP_EXPIRATION] = encodedLong
    }
}
