/*
 * Maps every Preferences snapshot to a Long decoded from the TORRENT_BLOCK entry. collect wraps
 * the downstream collector so each snapshot produces exactly one emitted value.
 */
package app.data.preferences

import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TorrentBlockFlow(private val source: Flow<Preferences>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(TorrentBlockFlowCollector(collector))
    }

    class TorrentBlockFlowCollector(private val collector: FlowCollector<Long>) :
        FlowCollector<Preferences> {
        override suspend fun emit(it: Preferences) {

            val transition = it[UserPreferencesManager.PreferenceKeys.TORRENT_BLOCK]
            // An absent or blank entry emits 0 without decoding.
            val finalValue = if (transition.isNullOrBlank()) 0L else {
                try {
                    val bytes = Base64.decode(transition, Base64.NO_WRAP)
                    // Reads a big-endian Long from the first eight bytes. Fewer bytes or invalid
                    // Base64 throw and become 0. For example, a decoded 90 gives 90 xor 90 = 0.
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
