/*
 * When a drag ends, launches settleSheetOffset in $scope with the animatable and threshold. It
 * returns at once, so the settling runs without blocking the caller.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import androidx.compose.animation.core.Animatable;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DragEndAction implements Function0<Unit> {
    public final CoroutineScope $scope;
    public final Animatable $state;
    /**
     * The threshold is passed unchanged to settleSheetOffset, and this class never compares the
     * offset against it.
     */
    public final float $threshold;

    public DragEndAction(CoroutineScope scope, Animatable state, float threshold) {
        this.$scope = scope;
        this.$state = state;
        this.$threshold = threshold;
    }

    @Override
    public Unit invoke() {
        // Each call starts a separate coroutine, so two quick calls start two settle coroutines on
        // the same Animatable.
        BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, c) -> SettleSheetOffsetKt.settleSheetOffset(this.$state, this.$threshold, (Continuation) c));
        return Unit.INSTANCE;
    }
}
