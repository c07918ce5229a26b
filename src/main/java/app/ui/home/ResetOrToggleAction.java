package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetOrToggleAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public ResetOrToggleAction(int n, MutableState st) {
        this.kind = n;
        this.state = st;
    }

    /**
     * Kinds 0 and 2 write false directly, 1 goes through setBooleanState, and any other kind flips
     * the value read by readBoolean.
     */
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                FormControlsKt.setBooleanState(this.state, false);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                MutableState mutableState = this.state;
                mutableState.setValue(!ServerSelectionSheetKt.readBoolean(mutableState));
                break;
        }
        return Unit.INSTANCE;
    }
}
