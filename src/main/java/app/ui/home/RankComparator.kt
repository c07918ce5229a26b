package app.ui.home

// mode 0 compares the pairs' second values, any other mode compares tier names
class RankComparator(
    val mode: Int
): Comparator<Any?>{
    /**
     * Unknown tier names rank 4, so they sort after PRO.
     */
    override fun compare(
        a: Any?,
        b: Any?
    ): Int =
    when(mode){
        // Null values sort first, and any argument that is not a Pair throws ClassCastException.
        0 -> compareValues(
            (a as Pair<*, *>).second as Double?,
            (b as Pair<*, *>).second as Double?
        )
        else -> compareValues(
            tierOf(a as String),
            tierOf(b as String)
        )
    }
}
// one-based hierarchy value
private fun tierOf(
    tier: String
): Int =
when(tier){
    "PRO" -> 3
    "VIP" -> 2
    "BASIC" -> 1
    else  -> 4
}
