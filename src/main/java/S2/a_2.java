/*
 * Maps each known d_2 priority to a fixed integer and back. A HashMap gives the forward direction,
 * and a SparseArray built from that map gives the reverse, so both lookups always agree.
 */
package S2;

import G.n0_2;

import G2.d_2;

import android.util.SparseArray;

import java.util.HashMap;

public final class a_2 {
    public static final SparseArray<d_2> a = new SparseArray<>();
    public static final HashMap<d_2, Integer> b = new HashMap<>();

    static {
        b.put(d_2.DEFAULT, 0);
        b.put(d_2.VERY_LOW, 1);
        b.put(d_2.HIGHEST, 2);
        // The reverse table is filled from the forward map after all puts. For example, VERY_LOW
        // maps to 1, so a.get(1) gives back VERY_LOW.
        for (d_2 priority : b.keySet()) {
            a.append(b.get(priority).intValue(), priority);
        }
    }

    public static int a(d_2 priority) {
        Integer integer = b.get(priority);
        // A priority without an entry is treated as a broken mapping rather than given a default.
        if (integer == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return integer.intValue();
    }

    public static d_2 b(int value) {
        d_2 priority = a.get(value);
        // Any value other than 0, 1 or 2 has no entry and is rejected.
        if (priority == null) {
            throw new IllegalArgumentException(n0_2.c(value, "Unknown Priority for value "));
        }
        return priority;
    }
}
