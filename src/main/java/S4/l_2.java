/*
 * Singleton predicate that is true for a class whose simple name is empty, as with anonymous
 * classes.
 */
package S4;

public final class l_2 implements w4.l_2 {
    public static final l_2 a = new l_2();

    @Override
    public final Object invoke(Object it) {
        return ((Class) it).getSimpleName().length() == 0;
    }
}
