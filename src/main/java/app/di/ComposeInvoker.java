package app.di;

/**
 * Re-invokes showNavTab with the captured item, selection, click handler and modifier.
 */
public final class ComposeInvoker implements w4.p_2 {
    public final NavTabItem item;
    public final boolean $selected;
    public final w4.a_2 $onClick;
    public final androidx.compose.ui.d_2 $modifier;
    public final int $$changed;

    public ComposeInvoker(NavTabItem item, boolean selected, w4.a_2 onClick, androidx.compose.ui.d_2 modifier,
            int changed) {
        this.item = item;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Y.j_2 composer = (Y.j_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is forced on, so 8 becomes 9. The incoming changed argument is used only through
        // getClass(), which throws on null.
        int flags = B3.a_2.D($$changed | 1);

        BottomNavKt.showNavTab(item, $selected, $onClick, $modifier,
                composer, flags);

        return j4.D_2.a;
    }
}
