/*
 * Stores a selection callback and a dismiss callback and, when invoked with a Composer, shows the
 * options sheet with them.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;

import compose.TextSizes;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentComposableCall implements Function2 {
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final int changed;

    public ContentComposableCall(Function1 function1, Function0 function0, int i) {
        this.onSelect = function1;
        this.onDismiss = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The call takes the flags and composer first and then onDismiss before onSelect, in a
        // different order from the fields.
        OptionsDialogs.showOptionsSheet(TextSizes.updateChangedFlags(this.changed | 1), (Composer) obj, this.onDismiss, this.onSelect);
        return Unit.INSTANCE;
    }
}
