/*
 * Callback that boxes its fixed index and passes it to the captured Function1 each time it is
 * invoked. For example, index 2 calls onClick(2).
 */
package app.ui.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class IndexSelectAction implements Function0<Unit> {
    public final Function1 onClick;
    public final int index;
    public IndexSelectAction( int i, Function1 function1) {
        this.onClick = function1;
        this.index = i;
    }

    public final Unit invoke() {
        Integer n = this.index;
        this.onClick.invoke(n);
        return Unit.INSTANCE;
    }
}
