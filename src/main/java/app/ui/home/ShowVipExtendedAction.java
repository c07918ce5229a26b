/*
 * Grants a VIP extension through four callbacks and then shows a toast. It reports the hours, the
 * claim count plus one, the tier string VIP and the duration in seconds, in that order.
 */
package app.ui.home;

import android.content.Context;

import app.theme.AppThemeMode;
import app.toast.ToastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShowVipExtendedAction implements Function0 {
    public final Function1 onTierChange;
    public final Function1 onDurationChange;
    public final Function1 onHoursChange;
    public final Context context;
    public final int hours;
    public final Function1 onClaimCountChange;
    public final int claimCount;

    /**
     * Hours come second and the context last; the field order differs.
     */
    public ShowVipExtendedAction(Function1 onHoursChange, int hours, Function1 onClaimCountChange, int claimCount, Function1 onTierChange, Function1 onDurationChange, Context context) {
        this.hours = hours;
        this.onClaimCountChange = onClaimCountChange;
        this.claimCount = claimCount;
        this.onTierChange = onTierChange;
        this.onDurationChange = onDurationChange;
        this.onHoursChange = onHoursChange;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.hours;
        Integer hoursValue = Integer.valueOf(i);
        Function1 function1 = this.onHoursChange;
        function1.invoke(hoursValue);
        int i2 = this.claimCount;
        // The count reported is the captured value plus one; the field itself does not change.
        this.onClaimCountChange.invoke(Integer.valueOf(i2 + 1));
        this.onTierChange.invoke("VIP");
        // Hours become seconds: 4 hours gives 14400.
        Long durationSeconds = Long.valueOf(i * 3600L);
        this.onDurationChange.invoke(durationSeconds);
        // The milestone wording needs hours above 3 and a captured count above 1: 4 hours with
        // count 2 gives "Milestone Achieved! VIP access extended by 4 hours!", while 3 hours or
        // count 1 gives the plain wording.
        String message = ((i <= 3 || i2 <= 1) ? "VIP access extended by " : "Milestone Achieved! VIP access extended by ") + i + " hours!";
        AppThemeMode appThemeMode = ToastManager.cachedTheme;
        ToastManager.show(this.context, message, false, 0);
        return Unit.INSTANCE;
    }
}
