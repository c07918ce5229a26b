/*
 * Fold step over context elements that stays true once the running flag is set, or turns true when
 * an element is a v_2.
 */
package R5;

public final class w_2 implements w4.p_2 {
    @Override
    public final Object invoke(Object skip, Object element) {
        boolean booleanValue = (Boolean) skip;
        n4.g_2.a_2 elementValue = (n4.g_2.a_2) element;
        return booleanValue || elementValue instanceof v_2;
    }
}
