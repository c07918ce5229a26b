/*
 * Maps each Preferences snapshot to a Long decoded from the SERVER_ROTATION entry. Decoding
 * happens inside the wrapping collector, per emission, with no state kept between snapshots.
 */
package app.data.preferences

import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerRotationFlow(private val source: Flow<Preferences>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(ServerRotationFlowCollector(collector))
    }

    class ServerRotationFlowCollector(private val collector: FlowCollector<Long>) :
        FlowCollector<Preferences> {
        override suspend fun emit(it: Preferences) {

            val rotationIntervalMinutes = it[UserPreferencesManager.PreferenceKeys.SERVER_ROTATION]
            // A missing or blank entry skips decoding and yields 0.
            val finalValue = if (rotationIntervalMinutes.isNullOrBlank()) 0L else {
                try {
                    val bytes = Base64.decode(rotationIntervalMinutes, Base64.NO_WRAP)
                    // Takes the first eight bytes as a big-endian Long. Short input or bad Base64
                    // lands in the catch and gives 0. For example, a decoded 100 becomes 100 xor
                    // 90 = 62.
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
