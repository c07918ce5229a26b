package app.ui.home;

public final class LabeledToggleLambda implements w4.p_2 {
    public final String label;
    public final boolean enabled;
    public final w4.a_2 onClick;
    public final boolean checked;
    public final int changed;
    public final int flags;
    /**
     * The constructor order is changed, flags, label, callback, enabled, checked. Swapping the two
     * booleans still compiles but sends them to the wrong RegionChip slots.
     */
    public LabeledToggleLambda(int i, int i2, String str, w4.a_2 function0, boolean z, boolean z2) {
        this.label = str;
        this.enabled = z;
        this.onClick = function0;
        this.checked = z2;
        this.changed = i;
        this.flags = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // RegionChip takes the flags first and the composer third, unlike the other composables
        // here.
        TweakSelectionSheetKt.RegionChip(B3.a_2.D(this.changed | 1), this.flags, composer, this.label, this.onClick, this.enabled, this.checked);
        return j4.D_2.a;
    }
}
