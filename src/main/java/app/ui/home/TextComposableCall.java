/*
 * Re-invokes one of two rows with a Composer, picked by variant: 0 draws a toggle row whose
 * handler takes the new checked value, and any other value draws a group option row whose handler
 * takes no argument. Both get the title, subtitle, checked flag and the change mask with its
 * lowest bit set.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextComposableCall implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function handler;
    public final boolean checked;
    // 0: toggle row, otherwise: group option row
    public final int variant;
    public final int changed;

    /**
     * The handler must match the variant, a Function1 for 0 and a Function0 otherwise, or the cast
     * in invoke throws.
     */
    public TextComposableCall(String str, String str2, boolean z, Function function, int i, int i2) {
        this.variant = i2;
        this.title = str;
        this.subtitle = str2;
        this.checked = z;
        this.handler = function;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Number) obj2).intValue();
                // A stored mask of 4 is passed as 5.
                FormControlsKt.toggleRow(this.title, this.subtitle, this.checked, (Function1) this.handler, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                ServerSelectionSheetKt.GroupOptionRow(this.title, this.subtitle, this.checked, (Function0) this.handler, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
