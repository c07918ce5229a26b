/*
 * Callback that passes its fixed index to onSelect, then sets the held state to false.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectAndDismissAction implements Function0 {
    public final Function1 onSelect;
    public final int index;
    public final MutableState selectedState;
    public SelectAndDismissAction( Function1 function1, int i, MutableState mutableState) {
        this.onSelect = function1;
        this.index = i;
        this.selectedState = mutableState;
    }

    public final Object invoke() {
        Integer n = this.index;
        this.onSelect.invoke(n);
        // The selection callback runs first, so onSelect sees the state before it becomes false.
        this.selectedState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
