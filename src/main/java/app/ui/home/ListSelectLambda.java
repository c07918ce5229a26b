/*
 * Restart lambda that renders FormControlsKt.choiceList again with the captured item list, current
 * index and selection callback.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import java.util.List;

public final class ListSelectLambda implements Function2 {
    public final List items;
    public final int index;
    public final Function1 onSelect;
    public final int changed;
    public ListSelectLambda(List list, int i, Function1 function1, int i2) {
        this.items = list;
        this.index = i;
        this.onSelect = function1;
        this.changed = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing changed with 1 sets its lowest bit, so 0 becomes 1, before updateChangedFlags. The
        // Integer argument is unboxed and ignored.
        FormControlsKt.choiceList(this.items, this.index, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
