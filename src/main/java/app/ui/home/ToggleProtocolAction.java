/*
 * Runs one of four actions picked by variant, reading the untyped source and target fields with a
 * different cast in each. Variant 0 sets a section from a flag and clears the flag; 1 launches a
 * sheet-offset reset for an Animatable in the given scope; 2 launches a deselect-all job on an app
 * filter view model, telling it whether a text state is non-blank. Any other value clears a flag,
 * finishes the activity's task and ends the process.
 */
package app.ui.home;

import androidx.compose.animation.core.Animatable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.app.Activity;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.filter2.DeselectAllAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;

public final class ToggleProtocolAction implements Function0 {
    // Selects which of the bundled actions this instance runs.
    public final int variant;
    public final Object target;
    public final Object source;

    /**
     * Argument order is source, variant, target.
     */
    public ToggleProtocolAction(Object source, int variant, Object target) {
        this.variant = variant;
        this.source = source;
        this.target = target;
    }

    /**
     * Argument order is target, source, variant, with source typed as a MutableState.
     */
    public ToggleProtocolAction(Object target, MutableState source, int variant) {
        this.variant = variant;
        this.target = target;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MutableState mutableState = (MutableState) this.source;
                // A true flag gives NONE, false gives PROTOCOL; the flag is cleared after it is
                // read.
                HomeSection homeSection = ((Boolean) mutableState.getValue()).booleanValue() ? HomeSection.NONE : HomeSection.PROTOCOL;
                MutableState mutableState2 = (MutableState) this.target;
                mutableState2.setValue(homeSection);
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // The lambda ignores its scope argument and passes only the continuation, so
                // resetSheetOffsetOnDrag runs as the suspending body of the launched coroutine.
                Function2 resetSheetOffsetOnDrag = (s, c) -> ResetSheetOffsetOnDragKt.resetSheetOffsetOnDrag((Animatable) this.target, (Continuation) c);
                BuildersKt.launch((CoroutineScope) this.source, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, resetSheetOffsetOnDrag);
                return Unit.INSTANCE;
            case 2:
                // Whitespace-only text counts as blank, so "  " gives false and "a" gives true.
                boolean z = !StringsKt.isBlank((String) ((MutableState) this.source).getValue());
                AppFilterViewModel appFilterViewModel = (AppFilterViewModel) this.target;
                BuildersKt.launch(ViewModelKt.getViewModelScope(appFilterViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeselectAllAction(z, appFilterViewModel));
                return Unit.INSTANCE;
            default:
                ((MutableState) this.source).setValue(Boolean.FALSE);
                Activity activity = (Activity) this.target;
                // A null activity skips finishing the task, but the process still exits below.
                if (activity != null) {
                    activity.finishAndRemoveTask();
                }
                System.exit(0);
                // Reached only if System.exit returns.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
