/*
 * Replays one call of PremiumComponentsKt.TimeRemainingDialog for each composer it is invoked
 * with. The call uses a captured visibility flag, a long time value, a count, and confirm and
 * dismiss callbacks.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final /* synthetic */ boolean $show;
    public final /* synthetic */ long $timeRemaining;
    public final /* synthetic */ int $count;
    public final /* synthetic */ Function0 $onConfirm;
    public final /* synthetic */ Function0 $onDismiss;
    public final /* synthetic */ int $$changed;

    /**
     * The trailing int is the changed word, while the int in third position is the count passed to
     * the dialog; both are plain ints, so swapping them in a caller still compiles.
     */
    public ScreenContentComposable(boolean z, long j, int i, Function0 function0, Function0 function02, int i2) {
        this.$show = z;
        this.$timeRemaining = j;
        this.$count = i;
        this.$onConfirm = function0;
        this.$onDismiss = function02;
        this.$$changed = i2;
    }

    /**
     * The dialog arguments go to TimeRemainingDialog in constructor order. The low bit of
     * $$changed is set before B3.a_2.D.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // updateChangedFlags comes from the Compose runtime. The unboxed Integer argument's value
        // is not used, but a non-Integer there throws ClassCastException.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PremiumComponentsKt.TimeRemainingDialog(this.$show, this.$timeRemaining, this.$count, this.$onConfirm, this.$onDismiss, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
