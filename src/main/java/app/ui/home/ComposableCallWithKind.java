/*
 * Holds a selected index and a selection callback and, when invoked with a Composer, redraws
 * CertificateIndexPicker with them.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWithKind implements Function2 {
    public final int selectedIndex;
    public final Function1 onSelect;
    public final int changed;

    /**
     * The mask comes second and the callback third, though the fields are declared in a different
     * order.
     */
    public ComposableCallWithKind(int i, int i2, Function1 function1) {
        this.selectedIndex = i;
        this.onSelect = function1;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).getClass();
        // A stored mask of 0 goes into updateChangedFlags as 1.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FormControlsKt.CertificateIndexPicker(this.selectedIndex, this.onSelect, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
