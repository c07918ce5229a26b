/*
 * Maps every Preferences snapshot from the source to one Long decoded from the BLOCKLIST entry.
 * collect only wraps the downstream collector, so decoding runs once per emission.
 */
package app.data.preferences

import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlocklistFlow(private val source: Flow<Preferences>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(BlocklistFlowCollector(collector))
    }

    class BlocklistFlowCollector(private val collector: FlowCollector<Long>) :
        FlowCollector<Preferences> {
        override suspend fun emit(it: Preferences) {

            val startedat = it[UserPreferencesManager.PreferenceKeys.BLOCKLIST]
            val finalValue = if (startedat.isNullOrBlank()) 0L else {
                try {
                    val bytes = Base64.decode(startedat, Base64.NO_WRAP)
                    // Reads the first eight decoded bytes big-endian. Fewer bytes or invalid
                    // Base64 throw and fall through to 0. For example, a decoded 95 becomes 95 xor
                    // 90 = 5.
                    val encryptedLong = ByteBuffer.wrap(bytes).long
                    encryptedLong xor 90L
                } catch (e: Exception) {
                    0L
                }
            }

            collector.emit(finalValue)
        }

    }

}
