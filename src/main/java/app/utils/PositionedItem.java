/*
 * Immutable holder that pairs an Item with an offset and a length.
 */
package app.utils;

public final class PositionedItem {
    public final Item item;
    public final int offset;
    public final int length;

    public PositionedItem(Item item, int offset, int length) {
        this.item = item;
        this.offset = offset;
        this.length = length;
    }
}
