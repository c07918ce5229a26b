/*
 * Launches one of two coroutines in $scope with an empty context and the default start, chosen by
 * $r8$classId. Kind 0 runs LeaderboardLoadContinuation.load, and any other kind runs
 * ProtocolSelectionSuspend.invoke. Each lambda builds a new worker object from the stored fields
 * when the coroutine starts, so no worker is shared between calls.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import androidx.compose.material3.SheetState;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import xyz.belrovia.app.domain.model.Protocol;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

/**
 * Kind 0 loads the leaderboard with a HomeViewModel and two states. Other kinds keep a SheetState, a
 * Function1 and a Protocol in the same fields.
 */
public final class DeferredLaunchAction implements Function0<Unit> {
    public final int $r8$classId;
    /**
     * These fields are typed Object because their meaning depends on the kind. Objects of the
     * wrong type for the kind fail with ClassCastException only when the coroutine body runs, not
     * at construction or in invoke.
     */
    public final Object $model;
    public final CoroutineScope $scope;
    public final Object $stateRef;
    public final Object $protocolRef;

    public DeferredLaunchAction(CoroutineScope scope, Object model, Object stateRef, Object protocolRef, int kind) {
        this.$r8$classId = kind;
        this.$scope = scope;
        this.$model = model;
        this.$stateRef = stateRef;
        this.$protocolRef = protocolRef;
    }

    @Override
    public Unit invoke() {
        switch (this.$r8$classId) {
            case 0: {
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, c) -> new LeaderboardLoadContinuation((HomeViewModel) this.$model, (MutableState) this.$stateRef, (MutableState) this.$protocolRef).load((Continuation) c));
                return Unit.INSTANCE;
            }
            default: {
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, c) -> new ProtocolSelectionSuspend((SheetState) this.$model, ((Function1) this.$stateRef), ((Protocol) this.$protocolRef)).invoke((Continuation) c));
                return Unit.INSTANCE;
            }
        }
    }
}
