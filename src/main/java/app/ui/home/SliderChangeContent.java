package app.ui.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderChangeContent implements Function2 {
    public final W5.c_2 $scope;
    public final A.b_2 $state;
    public final float $threshold;

    public SliderChangeContent(W5.c_2 coroutineScope, A.b_2 state, float threshold) {
        this.$scope = coroutineScope;
        this.$state = state;
        this.$threshold = threshold;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        D0.y_2 change = (D0.y_2) obj;
        float dragAmount = (Float) obj2;
        // change.a() is called on every drag event before the launch, and each event starts its
        // own SettleSliderOffset.
        change.a();
        R5.f_2.b(this.$scope, null, null, new SettleSliderOffset(this.$state, dragAmount, this.$threshold, null), 3);
        return Unit.INSTANCE;
    }
}
