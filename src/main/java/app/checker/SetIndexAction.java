/*
 * Click handler that writes the captured index into an int state; for example, index 2 makes the
 * state 2, and repeated clicks write the same value again.
 */
package app.checker;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetIndexAction implements Function0 {
    public final int index;
    public final MutableIntState state;

    public SetIndexAction(int i, MutableIntState mutableIntState) {
        this.index = i;
        this.state = mutableIntState;
    }

    @Override
    public final Object invoke() {
        this.state.setIntValue(this.index);
        return Unit.INSTANCE;
    }
}
