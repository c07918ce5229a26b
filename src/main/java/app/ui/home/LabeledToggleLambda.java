/*
 * Restart lambda that calls TweakSelectionSheetKt.RegionChip again with the label, click callback
 * and the enabled and checked booleans it captured.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class LabeledToggleLambda implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Function0 onClick;
    public final boolean checked;
    public final int changed;
    public final int flags;
    /**
     * The constructor takes the two ints first and the label last, while invoke passes label,
     * onClick, enabled, checked, then changed and flags, so callers must keep to this order.
     */
    public LabeledToggleLambda(int i, int i2, String str, Function0 function0, boolean z, boolean z2) {
        this.label = str;
        this.enabled = z;
        this.onClick = function0;
        this.checked = z2;
        this.changed = i;
        this.flags = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only changed gets its lowest bit set (for example 2 becomes 3) and goes through
        // updateChangedFlags; flags is passed on unchanged.
        TweakSelectionSheetKt.RegionChip(this.label, this.onClick, this.enabled, this.checked, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}
