/*
 * Compares two values as Strings in natural order. A non-String argument makes the cast throw.
 */
package serverlist

import java.util.Comparator

class StringOrderComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val first = o as String
        val second = o1 as String
        val result = compareValues(first, second)
        return result
    }
}
