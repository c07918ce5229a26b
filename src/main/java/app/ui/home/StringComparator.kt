package app.ui.home

import java.util.Comparator

/**
 * Delegates the whole ordering to C5.H_2.l; T plays no part in the comparison.
 */
class StringComparator<T> : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        return C5.H_2.l(first, second);
    }
}
