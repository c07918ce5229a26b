/*
 * Restart lambda that renders TweakSelectionSheetKt.TweakProfileCard again with the captured
 * profile, selected flag and dismiss callback.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.domain.model.TweakProfile;

public final class TweakProfileLambda implements Function2 {
    public final TweakProfile profile;
    public final boolean selected;
    public final Function0 onDismiss;
    public final int changed;
    public TweakProfileLambda(TweakProfile tweakProfile, boolean z, Function0 function0, int i) {
        this.profile = tweakProfile;
        this.selected = z;
        this.onDismiss = function0;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Arguments keep constructor order. changed gets its lowest bit set (4 becomes 5) before
        // updateChangedFlags, and the Integer argument is unboxed and ignored.
        TweakSelectionSheetKt.TweakProfileCard(this.profile, this.selected, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
