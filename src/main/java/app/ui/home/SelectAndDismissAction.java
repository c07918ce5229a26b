package app.ui.home;

public final class SelectAndDismissAction implements w4.a_2 {
    public final w4.l_2 onSelect;
    public final int index;
    public final Y.l0_2 selectedState;
    public SelectAndDismissAction( w4.l_2 function1, int i, Y.l0_2 mutableState) {
        this.onSelect = function1;
        this.index = i;
        this.selectedState = mutableState;
    }

    /**
     * Reports the index first and then writes false to selectedState, so the callback runs before
     * the flag drops.
     */
    public final Object invoke() {
        Integer n = this.index;
        this.onSelect.invoke(n);
        this.selectedState.setValue(Boolean.FALSE);
        return j4.D_2.a;
    }
}
