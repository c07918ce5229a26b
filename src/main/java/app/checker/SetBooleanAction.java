/*
 * Click handler that uses -1 as a marker. A value of -1 sets the boolean state to true; any other
 * value sets it to false and writes that value to the int state.
 */
package app.checker;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetBooleanAction implements Function0 {
    public final int value;
    public final MutableState state;
    public final MutableIntState holder;

    public SetBooleanAction(int i, MutableState mutableState, MutableIntState mutableIntState) {
        this.value = i;
        this.state = mutableState;
        this.holder = mutableIntState;
    }

    @Override
    public final Object invoke() {
        int i = this.value;
        MutableState mutableState = this.state;
        // For example, a value of 3 sets the flag to false and the int state to 3, while -1 leaves
        // the int state as it was.
        if (i == -1) {
            mutableState.setValue(Boolean.TRUE);
        } else {
            mutableState.setValue(Boolean.FALSE);
            this.holder.setIntValue(i);
        }
        return Unit.INSTANCE;
    }
}
