/*
 * Orders two values by one of two rules chosen by mode. Mode 0 ranks strings by server type name.
 * Any other mode compares reflected Field objects by their names.
 */
package serverlist

import java.lang.reflect.Field
import java.util.Comparator

class KeyComparator(
    val mode: Int
) : Comparator<Any?> {
    override fun compare(o: Any?, o1: Any?): Int {
        // order starts at 4, so a first name outside BASIC, VIP and PRO ranks after them. For
        // example, "VIP" against "FREE" compares 2 with 4 and returns a negative value.
        var order = 4
        when ((mode)) {
            // Mode 0 orders server type names BASIC, VIP, PRO, then anything else
            0 -> {
                val first: String = o as String
                when ((first)) {
                    "BASIC" -> { order = 1 }
                    "VIP"   -> { order = 2 }
                    "PRO"   -> { order = 3 }
                }
                val second: String = o1 as String
                val otherOrder: Int
                when ((second)) {
                    "BASIC" -> { otherOrder = 1 }
                    "VIP"   -> { otherOrder = 2 }
                    "PRO"   -> { otherOrder = 3 }
                    else    -> { otherOrder = 4 }
                }
                return compareValues(order, otherOrder)
            }
        }
        val first = (o as Field).name
        val second = (o1 as Field).name
        val result = compareValues(first, second)
        return result
    }
}
