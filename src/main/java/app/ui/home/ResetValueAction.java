/*
 * A no-argument callback that resets one captured MutableState, with the id choosing the reset
 * value.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetValueAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState $activation$delegate;

    public /* synthetic */ ResetValueAction(int i, MutableState mutableState) {
        this.$r8$classId = i;
        this.$activation$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        // Id 0 writes HomeSection.NONE, id 1 passes false to HomeScreenKt.setUpgradeVisible, id 2
        // writes null and any other id writes an empty string. Each state holder must therefore
        // accept the type its id writes.
        switch (this.$r8$classId) {
            case 0:
                this.$activation$delegate.setValue(HomeSection.NONE);
                break;
            case 1:
                HomeScreenKt.setUpgradeVisible(this.$activation$delegate, false);
                break;
            case 2:
                this.$activation$delegate.setValue(null);
                break;
            default:
                this.$activation$delegate.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}
