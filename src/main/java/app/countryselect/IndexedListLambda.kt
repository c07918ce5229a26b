/*
 * Maps a list index to the element there, passed through source; an out-of-range index throws.
 */
package app.countryselect

internal class IndexedListLambda(
    private val source: ReturnNullLambda,
    private val items: List<*>,
) : (Int) -> Any? {
    override operator fun invoke(idx: Int): Any? {
        return this.source(this.items[idx])
    }
}
