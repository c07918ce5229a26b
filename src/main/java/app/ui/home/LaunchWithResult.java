/*
 * A no-argument callback that starts a coroutine in the captured scope, running
 * ImportOptionSelectedEffect with the captured SheetState, Function1 and ImportMethod. invoke
 * returns Unit without waiting for the effect to finish.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import androidx.compose.material3.SheetState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
public final class LaunchWithResult implements Function0<Unit> {
    public final /* synthetic */ CoroutineScope $receiver;
    public final /* synthetic */ Function1 $state;
    public final /* synthetic */ SheetState $stringResources;
    public final /* synthetic */ ImportMethod $userPreferences;

    /**
     * Field names do not describe their values: the SheetState is held in $stringResources, the
     * Function1 in $state and the ImportMethod in $userPreferences.
     */
    public LaunchWithResult(CoroutineScope reconnectScope, SheetState protocolSheetController, Function1 function1, ImportMethod importMethod) {
        this.$receiver = reconnectScope;
        this.$stringResources = protocolSheetController;
        this.$state = function1;
        this.$userPreferences = importMethod;
    }

    /**
     * Each invoke builds a new effect from the values captured at construction.
     */
    @Override
    public final Unit invoke() {
        // The lambda ignores its scope argument s and passes the continuation c last, so the
        // effect suspends inside the launched coroutine and is cancelled along with the scope.
        BuildersKt.launch(this.$receiver, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, c) -> ImportOptionSelectedEffectKt.ImportOptionSelectedEffect(this.$stringResources, this.$state, this.$userPreferences, (Continuation) c));
        return Unit.INSTANCE;
    }
}
