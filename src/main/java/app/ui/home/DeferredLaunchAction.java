package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import xyz.belrovia.app.domain.model.Protocol;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

/**
 * Kind 0 loads the leaderboard with a HomeViewModel and two states. Other kinds keep a V.T3_2, a
 * Function1 and a Protocol in the same fields.
 */
public final class DeferredLaunchAction implements Function0 {
    public final int $r8$classId;
    public final Object $model;
    public final W5.c_2 $scope;
    public final Object $stateRef;
    public final Object $protocolRef;

    public DeferredLaunchAction(W5.c_2 scope, Object model, Object stateRef, Object protocolRef, int kind) {
        this.$r8$classId = kind;
        this.$scope = scope;
        this.$model = model;
        this.$stateRef = stateRef;
        this.$protocolRef = protocolRef;
    }

    @Override
    public Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                // Neither kind does any work itself; each only launches its coroutine in $scope.
                R5.f_2.b(this.$scope, null, null, new LeaderboardLoadContinuation((HomeViewModel) this.$model, (MutableState) this.$stateRef, (MutableState) this.$protocolRef, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                R5.f_2.b(this.$scope, null, null, new ProtocolSelectionSuspend((V.T3_2) this.$model, ((Function1) this.$stateRef), ((Protocol) this.$protocolRef), null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
