/*
 * Acts on the held state by kind. Kinds 0 and 2 set it to Boolean.FALSE, and kind 1 passes it with
 * false to FormControlsKt.setBooleanState. Any other kind writes back the negation of
 * ServerSelectionSheetKt.readBoolean on it.
 */
package app.ui.home;

public final class ResetOrToggleAction implements w4.a_2 {
    public final int kind;
    public final Y.l0_2 state;
    public ResetOrToggleAction(int n, Y.l0_2 st) {
        this.kind = n;
        this.state = st;
    }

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
                Y.l0_2 mutableState = this.state;
                // For example, kind 3 with a state that reads true writes false.
                mutableState.setValue(!ServerSelectionSheetKt.readBoolean(mutableState));
                break;
        }
        return j4.D_2.a;
    }
}
