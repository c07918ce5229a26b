/*
 * Fold step that adds each element to the running context, but for a v_2 element adds the result
 * of its c0 call instead.
 */
package R5;

public final class x_2 implements w4.p_2 {
    @Override
    public final Object invoke(Object value, Object element) {
        n4.g_2 context = (n4.g_2) value;
        n4.g_2.a_2 elementValue = (n4.g_2.a_2) element;
        return elementValue instanceof v_2 ? context.plus(((v_2) elementValue).c0()) : context.plus(elementValue);
    }
}
