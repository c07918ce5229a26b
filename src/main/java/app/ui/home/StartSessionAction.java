/*
 * Sets $loading to true and then launches a coroutine in $scope with the sheet state and $onDone.
 * The coroutine class depends on $r8$classId. The flag is written on the caller's thread before
 * the launch, so it is already true when invoke returns, even if the coroutine has not started
 * yet.
 */
package app.ui.home;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.SheetState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartSessionAction implements Function0 {
    public final int $r8$classId;
    public final CoroutineScope $scope;
    public final MutableState $loading;
    public final SheetState $viewModelRef;
    public final Function0 $onDone;

    /**
     * The kind is the last argument. 0 selects the dismiss coroutine, and any other value selects
     * the credentials save.
     */
    public StartSessionAction(CoroutineScope coroutineScope, MutableState mutableState, SheetState sheetState, Function0 onDone, int i) {
        this.$r8$classId = i;
        this.$scope = coroutineScope;
        this.$loading = mutableState;
        this.$viewModelRef = sheetState;
        this.$onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                Boolean value = true;
                this.$loading.setValue(value);
                // Kind 0 runs DelayedDismissCoroutine2 and every other kind runs
                // CredentialsSaveAction, both with the same sheet state and callback. Nothing here
                // sets $loading back.
                Function2 action = (s, c) -> new DelayedDismissCoroutine2(this.$viewModelRef, this.$onDone).dismiss((Continuation) c);
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            }
            default: {
                Boolean value = true;
                this.$loading.setValue(value);
                // Unlike kind 0, this passes one CredentialsSaveAction object straight to launch,
                // instead of a lambda that builds a new worker when the coroutine starts.
                CredentialsSaveAction action = new CredentialsSaveAction(this.$viewModelRef, this.$onDone);
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            }
        }
    }
}
