package app.compat.text;

import app.lang.RangeSpan;

import java.util.Comparator;

/**
 * Comparator that orders [RangeSpan] objects by ascending span length
 * (end − start), shortest spans first.
 */
public final class RangeLengthComparator implements Comparator {

    @Override
    public int compare(Object aObj, Object bObj) {
        RangeSpan span1 = (RangeSpan) aObj;
        RangeSpan span2 = (RangeSpan) bObj;
        // start and end must be Numbers. For example, span [2,5) against [0,1) gives 3 - 1 = 2.
        // Equal lengths give 0.
        return ((Number) span1.end).intValue() - ((Number) span1.start).intValue()
                - (((Number) span2.end).intValue() - ((Number) span2.start).intValue());
    }
}
