/*
 * Binds a fixed int to a Function1, so each invoke calls it with that int boxed; an instance built
 * with 2 calls onSelect with 2.
 */
package app.ui.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class IndexedCallback implements Function0<Unit> {
    public final /* synthetic */ Function1 $onSelect;
    public final /* synthetic */ int $value;

    public IndexedCallback(int i, Function1 function1) {
        this.$onSelect = function1;
        this.$value = i;
    }

    @Override
    public final Unit invoke() {
        this.$onSelect.invoke(Integer.valueOf(this.$value));
        return Unit.INSTANCE;
    }
}
