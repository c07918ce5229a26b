package app.ui.home;

public final class ClearValueAction implements w4.a_2 {
    public final Y.l0_2 valueState;
    public ClearValueAction( Y.l0_2 mutableState) {
        this.valueState = mutableState;
    }

    public final Object invoke() {
        // Always writes null, so readers of this state must accept null.
        this.valueState.setValue(null);
        return j4.D_2.a;
    }
}
