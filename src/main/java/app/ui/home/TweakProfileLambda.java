package app.ui.home;

import xyz.belrovia.app.domain.model.TweakProfile;

/**
 * Recomposition callback that redraws TweakSelectionSheetKt.TweakProfileCard with the captured
 * profile, selection flag and callback.
 */
public final class TweakProfileLambda implements w4.p_2 {
    public final TweakProfile profile;
    public final boolean selected;
    public final w4.a_2 onDismiss;
    public final int changed;
    public TweakProfileLambda(TweakProfile tweakProfile, boolean z, w4.a_2 function0, int i) {
        this.profile = tweakProfile;
        this.selected = z;
        this.onDismiss = function0;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the stored flags is set, and the incoming int is ignored.
        TweakSelectionSheetKt.TweakProfileCard(this.profile, this.selected, this.onDismiss, composer, B3.a_2.D(this.changed | 1));
        return j4.D_2.a;
    }
}
