package app.ui.home;

/**
 * Passes the fixed index, boxed as an Integer, to onClick each time it runs.
 */
public final class IndexSelectAction implements w4.a_2 {
    public final w4.l_2 onClick;
    public final int index;
    public IndexSelectAction( int i, w4.l_2 function1) {
        this.onClick = function1;
        this.index = i;
    }

    public final Object invoke() {
        Integer n = this.index;
        this.onClick.invoke(n);
        return j4.D_2.a;
    }
}
