/*
 * A no-argument callback that sets a captured Boolean state, to false for every id except 1.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState $visible$delegate;

    public /* synthetic */ ResetFlagAction(int i, MutableState mutableState) {
        this.$r8$classId = i;
        this.$visible$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        // Ids 0, 2 and 3, and every id outside 0 to 3, write FALSE directly. Only id 1 turns the
        // flag on, and it does so through FormControlsKt.setBooleanState rather than setValue.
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
        return Unit.INSTANCE;
    }
}
