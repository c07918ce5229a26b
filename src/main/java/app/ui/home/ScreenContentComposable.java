package app.ui.home;

public final class ScreenContentComposable implements w4.p_2 {
    public final /* synthetic */ boolean $show;
    public final /* synthetic */ long $timeRemaining;
    public final /* synthetic */ int $count;
    public final /* synthetic */ w4.a_2 $onConfirm;
    public final /* synthetic */ w4.a_2 $onDismiss;
    public final /* synthetic */ int $$changed;

    public ScreenContentComposable(boolean z, long j, int i, w4.a_2 function0, w4.a_2 function02, int i2) {
        this.$show = z;
        this.$timeRemaining = j;
        this.$count = i;
        this.$onConfirm = function0;
        this.$onDismiss = function02;
        this.$$changed = i2;
    }

    /**
     * The dialog arguments go to drawTimeRemainingDialog in constructor order. The low bit of
     * $$changed is set before B3.a_2.D.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
        PremiumComponentsKt.drawTimeRemainingDialog(this.$show, this.$timeRemaining, this.$count, this.$onConfirm, this.$onDismiss, composer, iUpdateChangedFlags);
        return j4.D_2.a;
    }
}
