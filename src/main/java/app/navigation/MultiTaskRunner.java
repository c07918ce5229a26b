/*
 * Zero-argument callback whose kind chooses one of three actions: popping a navigation back stack,
 * switching an app filter to INCLUDE mode, or flipping a boolean state. The payload must match the
 * type that its kind casts to, or a ClassCastException is thrown when the callback runs.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavHostController;

import app.filter2.SetFilterModeCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;


public final class MultiTaskRunner implements Function0<Unit> {
    public final int kind;
    public final Object payload;

    public MultiTaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Unit invoke() {
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((NavHostController) payload).popBackStack();
                return Unit.INSTANCE;
            case 1:
                {
                    AppFilterViewModel model = (AppFilterViewModel) payload;
                    // The INCLUDE mode change runs as a coroutine in the model's scope.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetFilterModeCoroutine(model, "INCLUDE"));
                    // With default start, launch only schedules the coroutine, so this returns
                    // before the mode change completes.
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    MutableState<Boolean> state = (MutableState<Boolean>) payload;
                    // Reads the current value and writes its negation, so each call flips true to
                    // false and back again. A null value would fail when it is unboxed.
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.INSTANCE;
                }
        }
        // Kinds other than 0 to 2 fall through with no effect.
        return Unit.INSTANCE;
    }
}
