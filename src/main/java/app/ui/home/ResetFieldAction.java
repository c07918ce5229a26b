package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.ui.screens.servers.ServerListViewModel;

public final class ResetFieldAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $this_apply;

    public /* synthetic */ ResetFieldAction(int i, Object obj) {
        this.$r8$classId = i;
        this.$this_apply = obj;
    }

    /**
     * Ids 0 to 3 expect a MutableState and any other id a ServerListViewModel, so a mismatched object
     * throws ClassCastException. The default clears hostTypeFilter to null.
     */
    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                HomeScreenKt.setDialogVisible((MutableState) this.$this_apply, false);
                break;
            case 1:
                ((MutableState) this.$this_apply).setValue(Boolean.TRUE);
                break;
            case 2:
                ((MutableState) this.$this_apply).setValue(Boolean.FALSE);
                break;
            case 3:
                ((MutableState) this.$this_apply).setValue("");
                break;
            default:
                ((ServerListViewModel) this.$this_apply).get_hostTypeFilter().setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
