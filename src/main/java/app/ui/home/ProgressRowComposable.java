/*
 * Replays one call of PremiumComponentsKt.drawPremiumCard, with a captured x0.d_2 value, a long
 * color and two strings, for each composer it is invoked with.
 */
package app.ui.home;

public final class ProgressRowComposable implements w4.p_2 {
    public final /* synthetic */ x0.d_2 $item;
    public final /* synthetic */ long $progressColor;
    public final /* synthetic */ String $progressText;
    public final /* synthetic */ String $subLabel;
    public final /* synthetic */ int $$changed;

    public ProgressRowComposable(x0.d_2 listEntry, long j, String str, String str2, int i) {
        this.$item = listEntry;
        this.$progressColor = j;
        this.$progressText = str;
        this.$subLabel = str2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // The changed word is ORed with 1, so 6 becomes 7, and then passed through B3.a_2.D. The
        // fields follow in constructor order, and the result is j4.D_2.a.
        int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
        PremiumComponentsKt.drawPremiumCard(this.$item, this.$progressColor, this.$progressText, this.$subLabel, composer, iUpdateChangedFlags);
        return j4.D_2.a;
    }
}
