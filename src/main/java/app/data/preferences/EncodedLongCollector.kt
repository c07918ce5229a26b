/*
 * Turns each Preferences snapshot into one Long by decoding a stored string, then passes that Long
 * to the wrapped downstream collector.
 */
package app.data.preferences

import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import java.nio.ByteBuffer

class EncodedLongCollector(
    private val downstream: FlowCollector<Long>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val encoded = value[UserPreferencesManager.PreferenceKeys.encodedLongKey]
        // Stored as Base64 of the value XOR-ed with 0x5A; unreadable data reads as 0.
        val decoded = if (encoded.isNullOrBlank()) {
            0L
        } else {
            try {
                val bytes = Base64.decode(encoded, Base64.NO_WRAP)
                // getLong reads the first eight bytes big-endian; a shorter array throws
                // BufferUnderflowException, which the catch turns into 0, and any extra bytes are
                // ignored.
                ByteBuffer.wrap(bytes).getLong() xor 0x5AL
            } catch (e: Exception) {
                0L
            }
        }

        downstream.emit(decoded)
    }
}
