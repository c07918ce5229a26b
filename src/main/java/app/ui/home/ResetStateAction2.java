package app.ui.home;

public final class ResetStateAction2 implements w4.a_2 {
    public final /* synthetic */ Y.l0_2 $loading$delegate;
    public final /* synthetic */ Y.l0_2 $selectedSection$delegate;

    public ResetStateAction2(Y.l0_2 mutableState, Y.l0_2 mutableState2) {
        this.$selectedSection$delegate = mutableState;
        this.$loading$delegate = mutableState2;
    }

    /**
     * The section is cleared to HomeSection.NONE first, then the loading toggle is set to true
     * through HomeScreenKt.setToggleState.
     */
    @Override
    public final Object invoke() {
        this.$selectedSection$delegate.setValue(HomeSection.NONE);
        HomeScreenKt.setToggleState(this.$loading$delegate, true);
        return j4.D_2.a;
    }
}
