/*
 * Stores pro account details into a caller-supplied MutablePreferences and sets the account type
 * to PRO; the secret and account ID are XOR-masked and Base64-encoded, the other values written
 * unchanged.
 */
package app.data.preferences

import android.util.Base64
import androidx.datastore.preferences.core.MutablePreferences
import java.nio.ByteBuffer

/**
 * Action for setting the pro account details.
 */
internal class SetProAccountAction(
    private val preferences: MutablePreferences,
    private val email: String,
    private val secret: String,
    private val accountId: Long,
    private val licenseKey: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        preferences[PreferenceKeys.PRO_EMAIL] = email
        // A blank secret skips this write, leaving any earlier PRO_SECRET value in place.
        if (!secret.isBlank()) {
            preferences[PreferenceKeys.PRO_SECRET] = if (secret.length == 0) {
                ""
            } else {
                // XOR each UTF-8 byte with 0x5a, then Base64 without line wraps
                val bytes = secret.toByteArray(Charsets.UTF_8)
                val masked = ByteArray(bytes.size)
                for (i in bytes.indices) {
                    masked[i] = (bytes[i].toInt() xor 0x5a).toByte()
                }
                Base64.encodeToString(masked, Base64.NO_WRAP)
            }
        }
        // The ID is XORed with 90, written as 8 big-endian bytes and Base64-encoded; for example,
        // ID 1 becomes 91 and encodes to a 12-character string.
        preferences[PreferenceKeys.PRO_ACCOUNT_ID] =
            Base64.encodeToString(
                ByteBuffer.allocate(Long.SIZE_BYTES)
                    .putLong(accountId xor 90L)
                    .array(),
                Base64.NO_WRAP
            )
        preferences[PreferenceKeys.PRO_LICENSE_KEY] = licenseKey
        preferences[PreferenceKeys.ACCOUNT_TYPE] = "PRO"
    }

}
