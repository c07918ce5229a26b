/*
 * Captures a label, an option list, the selected index and a selection callback, and when invoked
 * with a Composer redraws IndexDropdown with them and the change mask with its lowest bit set.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposableCall implements Function2 {
    public final int selectedIndex;
    public final Function1 onSelect;
    public final List options;
    public final int changed;

    public ListComposableCall(String str, List list, int i, Function1 function1, int i2) {
        this.label = str;
        this.options = list;
        this.selectedIndex = i;
        this.onSelect = function1;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // A stored mask of 2 is passed in as 3.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FormControlsKt.IndexDropdown(this.label, this.options, this.selectedIndex, this.onSelect, (Composer) obj, flags);
        return Unit.INSTANCE;
    }

    /**
     * Declared after invoke but assigned in the constructor like the other fields.
     */
    public final String label;
}
