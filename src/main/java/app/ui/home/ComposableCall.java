/*
 * Captures the arguments of a labeled text field and, when invoked with a Composer, calls
 * FormControlsKt.labeledTextField with them in the same order. The change mask gets its lowest bit
 * set first, while the defaults mask is passed on unchanged.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCall implements Function2 {
    public final boolean enabled;
    public final int imeAction;
    public final int maxLines;
    public final int changed;
    public final String label;
    public final int defaults;
    public final String placeholder;
    public final int keyboardType;
    public final Function1 onValueChange;
    public final String value;

    /**
     * Parameters map by position: the three strings are label, value and placeholder; the three
     * ints after the boolean are keyboard type, IME action and max lines, followed by the
     * callback, changed and defaults.
     */
    public ComposableCall(String str, String str2, String str3, boolean z, int i, int i2, int i6, Function1 function1, int i7, int i8) {
        this.label = str;
        this.value = str2;
        this.placeholder = str3;
        this.enabled = z;
        this.keyboardType = i;
        this.imeAction = i2;
        this.maxLines = i6;
        this.onValueChange = function1;
        this.changed = i7;
        this.defaults = i8;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).getClass();
        // Only changed is adjusted here; a stored mask of 8 is passed as 9.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FormControlsKt.labeledTextField(this.label, this.value, this.placeholder, this.enabled, this.keyboardType, this.imeAction, this.maxLines, this.onValueChange, (Composer) obj, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
