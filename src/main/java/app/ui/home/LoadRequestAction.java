/*
 * Picks between two completion actions by $r8$classId, which is fixed by the constructor used.
 * Kind 0 ends a load: it sets $loading to false and $done to true, and then launches
 * DelayedDismissCoroutine2 with the sheet state and callback. Kind 1 hands the scope, the loading
 * state, the context and two more states to IpCheckerToolScreenKt2.executeCheck.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import androidx.compose.material3.SheetState;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.checker.IpCheckerToolScreenKt2;

public final class LoadRequestAction implements Function0<Unit> {
    public final int $r8$classId;
    public final Object $callback;
    public final MutableState $done;
    public final CoroutineScope $scope;
    public final MutableState $loading;
    public final Object $model;

    /**
     * Kind 0 constructor. $model holds a SheetState and $callback a Function0.
     */
    public LoadRequestAction(SheetState model, CoroutineScope scope, MutableState loading, MutableState done, Function0 callback) {
        this.$r8$classId = 0;
        this.$scope = scope;
        this.$loading = loading;
        this.$done = done;
        this.$model = model;
        this.$callback = callback;
    }

    /**
     * This is the kind 1 constructor. Here $callback holds a MutableState and $model a Context,
     * and the default branch casts them back to those types.
     */
    public LoadRequestAction(CoroutineScope scope, MutableState loading, MutableState done, MutableState callback, Context model) {
        this.$r8$classId = 1;
        this.$scope = scope;
        this.$loading = loading;
        this.$model = model;
        this.$done = done;
        this.$callback = callback;
    }

    @Override
    public final Unit invoke() {
        switch (this.$r8$classId) {
            case 0: {
                // Both flags are written before the launch, so they already hold their final
                // values when the dismiss coroutine starts.
                this.$loading.setValue(Boolean.FALSE);
                Boolean value = true;
                this.$done.setValue(value);
                Function2 action = (s, c) -> new DelayedDismissCoroutine2((SheetState) this.$model, (Function0) this.$callback).dismiss((Continuation) c);
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope scope = this.$scope;
                MutableState mutableState = this.$loading;
                MutableState mutableState2 = this.$done;
                // This cast holds for objects from the kind 1 constructor. A kind 0 object never
                // reaches this branch, because its constructor fixes the kind to 0.
                MutableState mutableState3 = (MutableState) this.$callback;
                // Unlike kind 0, this calls executeCheck directly with a null last argument
                // instead of launching a coroutine.
                IpCheckerToolScreenKt2.executeCheck(scope, mutableState, (Context) this.$model, mutableState2, mutableState3, null);
                return Unit.INSTANCE;
            }
        }
    }
}
