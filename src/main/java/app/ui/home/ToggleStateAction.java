/*
 * Changes the held Boolean state by kind. Kind 0 sets it to false, kind 1 flips it, and any other
 * kind passes it with true to FormControlsKt.setBooleanState.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public ToggleStateAction( int n, MutableState st) {
        this.kind = n;
        this.state = st;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                MutableState mutableState = this.state;
                // The current value is cast to Boolean and unboxed, so a null value throws.
                // Otherwise true becomes false and false becomes true.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                break;
            default:
                FormControlsKt.setBooleanState(this.state, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
