/*
 * A no-argument callback that writes one fixed value into a captured Compose MutableState, with
 * the constructor id choosing the value.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class BooleanSetterAction implements Function0<Unit> {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState $state;

    public /* synthetic */ BooleanSetterAction(int i, MutableState mutableState) {
        this.$r8$classId = i;
        this.$state = mutableState;
    }

    @Override
    public final Unit invoke() {
        // Ids 1 and 2, and every id of 7 and up, write TRUE; ids 3, 4 and 6 write FALSE; id 5
        // writes null, so readers of this state must accept null. Negative ids also reach the
        // default and write TRUE.
        switch (this.$r8$classId) {
            case 0:
                // Id 0 goes through HomeScreenKt.setToggleState with false instead of calling
                // setValue directly.
                HomeScreenKt.setToggleState(this.$state, false);
                break;
            case 1:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 2:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 3:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 4:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.$state.setValue(null);
                break;
            case 6:
                this.$state.setValue(Boolean.FALSE);
                break;
            default:
                this.$state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
