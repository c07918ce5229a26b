/*
 * Orders strings by length, longest first.
 */
package app.ui.home

import java.util.Comparator

class StringLengthComparator<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Swapped operands reverse the order: "abcd" against "ab" gives -1.
        return (o2 as String).length.compareTo((o1 as String).length)
    }
}
