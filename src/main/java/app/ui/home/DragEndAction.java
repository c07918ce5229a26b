package app.ui.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DragEndAction implements Function0 {
    public final W5.c_2 $scope;
    public final A.b_2 $state;
    public final float $threshold;

    public DragEndAction(W5.c_2 scope, A.b_2 state, float threshold) {
        this.$scope = scope;
        this.$state = state;
        this.$threshold = threshold;
    }

    @Override
    public Object invoke() {
        // Uses the threshold captured when this action was built, not one read at drag end.
        R5.f_2.b(this.$scope, null, null, new SettleSheetOffset(this.$state, this.$threshold, null), 3);
        return Unit.INSTANCE;
    }
}
