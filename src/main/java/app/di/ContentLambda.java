package app.di;

public final class ContentLambda implements w4.p_2 {
    public final int $$changed;

    public ContentLambda(int changed) {
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Y.j_2 composer = (Y.j_2) composerArg;
        ((Integer) changedArg).intValue();
        // The | 1 sets the lowest bit, so 4 becomes 5. The incoming changed argument is unboxed,
        // but its value is unused.
        BottomNavKt.showMainScreen(B3.a_2.D($$changed | 1), composer);
        return j4.D_2.a;
    }
}
