/*
 * Turns an integer progress count into a fraction of 25, clamped to 0..1: 10 gives 0.4, 30 gives
 * 1.0 and -5 gives 0.0.
 */
package app.ui.home;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ProgressFraction implements Function0 {
    public final /* synthetic */ int $progressInt;

    public ProgressFraction(int i) {
        this.$progressInt = i;
    }

    @Override
    public final Object invoke() {
        return RangesKt.coerceIn(((float) this.$progressInt) / 25.0f, 0.0f, 1.0f);
    }
}
