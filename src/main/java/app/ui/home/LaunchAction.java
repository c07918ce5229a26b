/*
 * Wraps one of three deferred jobs as a no-argument callback, chosen by $r8$classId. Kind 0
 * launches PendingResetCoroutine with a view model and a state, and kind 1 launches
 * DelayedDismissCoroutine2 with a sheet state and a callback. The default kind, set by the
 * three-argument constructor, either animates a sheet offset back or calls the dismiss callback.
 * Every launch uses $scope with an empty context and the default start.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.SheetState;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class LaunchAction implements Function0<Unit> {
    public final int $r8$classId;
    public final Object $sourceRef;
    public final CoroutineScope $scope;
    public final Object $targetRef;

    /**
     * This constructor fixes the kind to 2, which falls into the default branch. It stores the
     * offset and the dismiss callback in the shared Object fields.
     */
    public LaunchAction(Animatable sheetOffset, CoroutineScope scope, Function0 onDismiss) {
        this.$r8$classId = 2;
        this.$sourceRef = sheetOffset;
        this.$scope = scope;
        this.$targetRef = onDismiss;
    }

    /**
     * Kind 0 expects a HomeViewModel and a MutableState. Kind 1 expects a SheetState and a callback.
     */
    public LaunchAction(CoroutineScope scope, Object sourceRef, Object targetRef, int kind) {
        this.$r8$classId = kind;
        this.$scope = scope;
        this.$sourceRef = sourceRef;
        this.$targetRef = targetRef;
    }

    @Override
    public Unit invoke() {
        switch (this.$r8$classId) {
            case 0: {
                Function2 action = (s, c) -> new PendingResetCoroutine((HomeViewModel) this.$sourceRef, (MutableState) this.$targetRef).run((Continuation) c);
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 action = (s, c) -> new DelayedDismissCoroutine2((SheetState) this.$sourceRef, (Function0) this.$targetRef).dismiss((Continuation) c);
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            }
            default: {
                Animatable sheetOffset = (Animatable) this.$sourceRef;
                // Animate the offset back when it is noticeably moved, otherwise run the callback at once.
                if (Math.abs(((Number) sheetOffset.getValue()).floatValue()) > 0.5f) {
                    Function2 resetSheetOffsetOnRelease = (s, c) -> ResetSheetOffsetOnReleaseKt.resetSheetOffsetOnRelease(sheetOffset, (Continuation) c);
                    BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, resetSheetOffsetOnRelease);
                } else {
                    ((Function0) this.$targetRef).invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
