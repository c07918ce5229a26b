/*
 * Declares the store's contract with no behaviour of its own. It covers predicates, conversions
 * and lookups across Entry, Key, Record, View, Slot, Item and Token. Most members either test a
 * value and return Boolean or map it to a Shape, ConnectionState2, View, Page, UsagePeriod or
 * similar type. Because it extends EqualityCheck, every implementer must also supply areEqual.
 * Several predicates share a parameter type and differ only in name, such as the accepts, allows,
 * supports, matches and validates groups. What sets them apart therefore lies entirely in each
 * implementation.
 */
package app.store

import app.base.ConnectionState2
import app.base.Outcome
import app.base.Shape
import app.base.UsagePeriod
import app.base.Variant
import app.base.Wrapper
import app.chain.ChainOutbound
import app.descriptors.Descriptor
import app.descriptors.Layout
import app.token.Token

import java.util.ArrayList

interface StoreApi : EqualityCheck {
    fun entryItem(entry: Entry, index: Int): Item
    fun containsKey(k: Key): Boolean
    fun acceptsKey(key: Key): Boolean
    fun hasEntry(entry: Entry): Boolean
    fun descriptorOf(entry: Entry): Descriptor
    fun shapeFrom(source: Source): Shape
    fun matchesKey(key: Key): Boolean
    fun hasRecord(record: Record): Boolean
    fun indexOfRecord(p: Record): Int
    fun recordsOf(key: Key): Collection<Record>
    /**
     * Takes an ArrayList of any element type, so the element type goes unchecked at the call site.
     */
    fun buildState(records: ArrayList<*>): ConnectionState2
    fun allowsKey(key: Key): Boolean
    fun detailOf(view: View): Detail
    /**
     * Both itemAt and itemCount take a PeriodClickHandler, so an ItemList can be passed to them
     * directly.
     */
    fun itemAt(handler: PeriodClickHandler, index: Int): Item
    fun stateOfView(view: View): ConnectionState2
    fun acceptsRecord(record: Record): Boolean
    fun supportsKey(key: Key): Boolean
    fun updateRecord(p: Record): Record
    fun findChain(b: Item): Page
    fun insertItem(bc: Item): ConnectionState2
    fun itemCount(handler: PeriodClickHandler): Int
    /**
     * Requires an ExtendedKey, so a plain Key cannot be passed.
     */
    fun updateChain(snapshot: ExtendedKey): ChainOutbound
    fun viewOf(shape: Shape): View
    fun resolveView(k: Entry): View
    fun sameKey(snap: Key, other: Key): Boolean
    fun shapeFor(source: Source): Shape
    fun listEntries(snap: Entry): Collection<Record>
    fun wrapperOf(record: Record): Wrapper
    fun acceptsEntry(entry: Entry): Boolean
    fun matchesEntry(entry: Entry): Boolean
    fun matchesRecord(record: Record): Boolean
    fun pageOf(slot: Slot): Page
    fun recordItem(record: Record, index: Int): Item
    /**
     * This is the only member of StoreApi that returns no value.
     */
    fun attachKey(entry: Entry, key: Key)
    fun useDefault(snap: Entry): UsagePeriod
    fun allowsRecord(record: Record): Boolean
    fun stateOfRecord(record: Record): ConnectionState2
    fun shapeOfRecord(record: Record): Shape
    fun allowsEntry(entry: Entry): Boolean
    fun supportsRecord(record: Record): Boolean
    fun supportsEntry(entry: Entry): Boolean
    fun validatesEntry(entry: Entry): Boolean
    /**
     * slotAt and slotCount both take a Key, pairing indexed access with a count for each key.
     */
    fun slotAt(key: Key, index: Int): Slot
    fun recognizesEntry(entry: Entry): Boolean
    fun toShape(record: Record): Shape
    fun periodOf(record: Record): UsagePeriod
    fun handlerOf(entry: Entry): PeriodClickHandler
    fun acceptsView(view: View): Boolean
    fun validatesKey(key: Key): Boolean
    fun shapeOfEntry(entry: Entry): Shape
    fun asShape(record: Record): Shape
    fun outcomeOf(token: Token): Outcome
    fun slotCount(key: Key): Int
    fun slotMatches(slot: Slot, key: Key): Boolean
    fun entryToShape(entry: Entry): Shape
    fun matchesView(view: View): Boolean
    fun validatesRecord(record: Record): Boolean
    fun recognizesKey(key: Key): Boolean
    fun containsEntry(entry: Entry): Boolean
    fun acceptsItem(item: Item): Boolean
    fun variantOf(record: Record): Variant
    fun layoutOf(view: View): Layout
}
