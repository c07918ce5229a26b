package app.ui.home;

/**
 * Recomposition callback for FormControlsKt.dnsSection. Both callbacks are passed through
 * untouched, in constructor order.
 */
public final class TwoChoiceLambda implements w4.p_2 {
    public final String title;
    public final String subtitle;
    public final w4.l_2 onFirst;
    public final w4.l_2 onSecond;
    public final int changed;
    public TwoChoiceLambda(String str, String str2, w4.l_2 function1, w4.l_2 function12, int i) {
        this.title = str;
        this.subtitle = str2;
        this.onFirst = function1;
        this.onSecond = function12;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // As in the other callbacks, changed | 1 is passed, so 4 becomes 5.
        FormControlsKt.dnsSection(this.title, this.subtitle, this.onFirst, this.onSecond, composer, B3.a_2.D(this.changed | 1));
        return j4.D_2.a;
    }
}
