/*
 * Click handler that writes the captured label string into a state when clicked.
 */
package app.checker;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetLabelAction implements Function0 {
    public final int kind;
    public final String label;
    public final MutableState state;

    public SetLabelAction(String str, MutableState mutableState, int i) {
        this.kind = i;
        this.label = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both branches store the label, so any kind value, including unknown ones, gives the same
        // result.
        switch (this.kind) {
            case 0:
                this.state.setValue(this.label);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.label);
                return Unit.INSTANCE;
        }
    }
}
