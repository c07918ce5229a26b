/*
 * Holds one ping reply or failure. bytes defaults to 64, and ip and ttl may be null.
 */
package app.checker

data class PingPacket(
    val sequence: Int,
    val host: String,
    val ip: String? = null,
    val bytes: Int = 64,
    val ttl: Int? = null,
    val timeMs: Float,
    val isSuccess: Boolean,
    val message: String,
)

typealias PingResult = PingPacket
