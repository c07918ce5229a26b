/*
 * Holds the arguments for one call of UpdateSheetKt.showVersionCard and replays that call each
 * time it is invoked with a composer and an Integer, returning j4.D_2.a.
 */
package app.ui.home;

public final class ConfigEditComposable implements w4.p_2 {
    public final /* synthetic */ String $items;
    public final /* synthetic */ String $label;
    public final /* synthetic */ x0.d_2 $onCompleted;
    public final /* synthetic */ long $onDirty;
    public final /* synthetic */ String $onError;
    public final /* synthetic */ w4.a_2 $onReceiveRemark;
    public final /* synthetic */ String $remark;
    public final /* synthetic */ int $$changed;

    /**
     * Parameter order differs from field order: the first string fills $remark, the second
     * $onError, the third $items and the fourth $label.
     */
    public ConfigEditComposable(String str, String str2, String str3, x0.d_2 listEntry, long j, String str4, w4.a_2 function0, int i) {
        this.$remark = str;
        this.$onError = str2;
        this.$items = str3;
        this.$onCompleted = listEntry;
        this.$onDirty = j;
        this.$label = str4;
        this.$onReceiveRemark = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // Fields go out in constructor order, followed by the composer and the captured changed
        // word with its low bit set, passed through B3.a_2.D. The Integer argument is only
        // unboxed.
        UpdateSheetKt.showVersionCard(this.$remark, this.$onError, this.$items, this.$onCompleted, this.$onDirty, this.$label, this.$onReceiveRemark, composer, B3.a_2.D(this.$$changed | 1));
        return j4.D_2.a;
    }
}
