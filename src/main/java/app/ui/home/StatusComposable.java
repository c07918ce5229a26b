/*
 * Replays one call of PremiumComponentsKt.drawVipStatus, with a captured w0.b_2 value and a long,
 * for each composer it is invoked with, returning j4.D_2.a.
 */
package app.ui.home;

public final class StatusComposable implements w4.p_2 {
    public final /* synthetic */ w0.b_2 $status;
    public final /* synthetic */ long $tag;
    public final /* synthetic */ int $$changed;

    public StatusComposable(w0.b_2 statusItem, long j, int i) {
        this.$status = statusItem;
        this.$tag = j;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // The changed word has its low bit set before B3.a_2.D, so 2 becomes 3.
        int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
        PremiumComponentsKt.drawVipStatus(this.$status, this.$tag, composer, iUpdateChangedFlags);
        return j4.D_2.a;
    }
}
