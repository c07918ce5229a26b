package app.ui.home;

import xyz.belrovia.app.ui.screens.servers.ServerListViewModel;

public final class ResetFieldAction implements w4.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $this_apply;

    public /* synthetic */ ResetFieldAction(int i, Object obj) {
        this.$r8$classId = i;
        this.$this_apply = obj;
    }

    /**
     * Ids 0 to 3 expect a Y.l0_2 and any other id a ServerListViewModel, so a mismatched object
     * throws ClassCastException. The default clears hostTypeFilter to null.
     */
    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                HomeScreenKt.setDialogVisible((Y.l0_2) this.$this_apply, false);
                break;
            case 1:
                ((Y.l0_2) this.$this_apply).setValue(Boolean.TRUE);
                break;
            case 2:
                ((Y.l0_2) this.$this_apply).setValue(Boolean.FALSE);
                break;
            case 3:
                ((Y.l0_2) this.$this_apply).setValue("");
                break;
            default:
                ((ServerListViewModel) this.$this_apply).hostTypeFilter.setValue(null);
                break;
        }
        return j4.D_2.a;
    }
}
