/*
 * Singleton function that turns a class's simple name into an l5.f_2 through k. It returns null
 * when l rejects the name.
 */
package S4;

public final class m implements w4.l_2 {
    public static final m a = new m();

    @Override
    public final Object invoke(Object it) {
        String simpleName = ((Class) it).getSimpleName();
        boolean valid = l5.f_2.l(simpleName);
        l5.f_2 fallback = null;
        if (!valid) {
            simpleName = null;
        }
        return simpleName != null ? l5.f_2.k(simpleName) : fallback;
    }
}
