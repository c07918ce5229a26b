/*
 * Stores a 128-bit UUID as two longs, with value equality, a hash that folds both longs into 32
 * bits, and a 36-character hyphenated text form.
 */
package app.uuid

import java.io.Serializable

import o3.b6_2

/**
 * Immutable 128-bit UUID value.
 */
class Uuid(
    val mostSignificantBits: Long,
    val leastSignificantBits: Long
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return mostSignificantBits == other.mostSignificantBits &&
               leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        // XOR of both halves, after which the upper and lower 32 bits of that result are XORed
        // together.
        val hilo = mostSignificantBits xor leastSignificantBits
        return (hilo shr 32).toInt() xor hilo.toInt()
    }

    override fun toString(): String {
        // 8-4-4-4-12 hex groups, filled from the end
        val buffer = ByteArray(36)
        b6_2.e(leastSignificantBits, buffer, 24, 6)
        buffer[23] = '-'.code.toByte()
        b6_2.e(leastSignificantBits ushr 48, buffer, 19, 2)
        buffer[18] = '-'.code.toByte()
        b6_2.e(mostSignificantBits, buffer, 14, 2)
        buffer[13] = '-'.code.toByte()
        b6_2.e(mostSignificantBits ushr 16, buffer, 9, 2)
        buffer[8] = '-'.code.toByte()
        b6_2.e(mostSignificantBits ushr 32, buffer, 0, 4)
        return String(buffer, O5.a_2.b)
    }

    companion object {
        val NIL = Uuid(0L, 0L)
    }
}
