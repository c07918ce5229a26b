/*
 * Handles each drag event by consuming the pointer change and launching a SettleSliderOffset in
 * $scope with the drag amount and the fixed threshold.
 */
package app.ui.home;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderChangeContent implements Function2 {
    public final CoroutineScope $scope;
    public final Animatable $state;
    /**
     * The same threshold goes to every SettleSliderOffset this object launches, and this class
     * never compares anything against it.
     */
    public final float $threshold;

    public SliderChangeContent(CoroutineScope coroutineScope, Animatable state, float threshold) {
        this.$scope = coroutineScope;
        this.$state = state;
        this.$threshold = threshold;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange change = (PointerInputChange) obj;
        // obj2 must be a Float. It is unboxed here, so a null throws NullPointerException before
        // anything is consumed.
        float dragAmount = (Float) obj2;
        // change.consume() is called on every drag event before the launch, and each event starts
        // its own SettleSliderOffset.
        change.consume();
        BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettleSliderOffset(this.$state, dragAmount, this.$threshold));
        return Unit.INSTANCE;
    }
}
