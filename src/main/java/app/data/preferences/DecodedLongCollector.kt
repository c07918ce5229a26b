/*
 * Maps each Preferences snapshot to a long read from the ENCODED_LONG entry and passes it
 * downstream, one output for each input.
 */
package app.data.preferences

import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.FlowCollector

class DecodedLongCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val encoded = value[UserPreferencesManager.PreferenceKeys.ENCODED_LONG]
        val result =
            if (encoded != null && !encoded.isNullOrBlank()) {
                try {
                    // Stored as Base64 of the long XOR-ed with 90; unreadable data falls back to 0.
                    val bytes = Base64.decode(encoded, Base64.NO_WRAP)
                    val buffer = ByteBuffer.wrap(bytes)
                    // Reads the first eight bytes as a big-endian long; shorter data throws and is
                    // caught below, and any extra bytes are ignored.
                    buffer.long xor 90L
                } catch (_: Exception) {
                    0L
                }
            } else {
                // A missing or blank entry also emits 0.
                0L
            }
        downstream.emit(result)
    }
}
