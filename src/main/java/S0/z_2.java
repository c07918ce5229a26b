/*
 * Joins three strings in order with one builder, and compares two q0.d_2 values by calling the
 * first one's f method.
 */
package S0;

public final class z_2 implements A_2 {
    public static String b(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    @Override
    public boolean a(q0.d_2 first, q0.d_2 second) {
        return first.f(second);
    }
}
