package app.ui.home;

public final class ToggleStateAction implements w4.a_2 {
    public final int kind;
    public final Y.l0_2 state;
    public ToggleStateAction( int n, Y.l0_2 st) {
        this.kind = n;
        this.state = st;
    }

    /**
     * Kind 0 writes false, kind 1 flips the value, and any other kind sets true through
     * setBooleanState.
     */
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                Y.l0_2 mutableState = this.state;
                // The state must hold a non-null Boolean, or unboxing throws.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                break;
            default:
                FormControlsKt.setBooleanState(this.state, true);
                break;
        }
        return j4.D_2.a;
    }
}
