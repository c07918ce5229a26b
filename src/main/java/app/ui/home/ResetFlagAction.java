package app.ui.home;

public final class ResetFlagAction implements w4.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Y.l0_2 $visible$delegate;

    public /* synthetic */ ResetFlagAction(int i, Y.l0_2 mutableState) {
        this.$r8$classId = i;
        this.$visible$delegate = mutableState;
    }

    /**
     * Every id writes FALSE directly except 1, which writes true through
     * FormControlsKt.setBooleanState. Unknown ids fall to the FALSE default.
     */
    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$visible$delegate.setValue(Boolean.FALSE);
                break;
            case 1:
                FormControlsKt.setBooleanState(this.$visible$delegate, true);
                break;
            case 2:
                this.$visible$delegate.setValue(Boolean.FALSE);
                break;
            case 3:
                this.$visible$delegate.setValue(Boolean.FALSE);
                break;
            default:
                this.$visible$delegate.setValue(Boolean.FALSE);
                break;
        }
        return j4.D_2.a;
    }
}
