package app.ui.home

import java.util.Comparator

/**
 * Delegates the whole ordering to compareValues; T plays no part in the comparison.
 */
class StringComparator<T> : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        return compareValues(first, second);
    }
}
