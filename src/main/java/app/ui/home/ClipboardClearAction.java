/*
 * Resets $state to null and then passes $onResult a ClearResultHandler built from the context,
 * $errorState and the same $state.
 */
package app.ui.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClipboardClearAction implements Function0<Unit> {
    public final Function1 $onResult;
    public final MutableState $state;
    public final Context $context;
    public final MutableState $errorState;

    public ClipboardClearAction(Function1 $onResult, MutableState $state, Context $context, MutableState $errorState) {
        this.$onResult = $onResult;
        this.$state = $state;
        this.$context = $context;
        this.$errorState = $errorState;
    }

    @Override
    public Unit invoke() {
        MutableState state = this.$state;
        state.setValue(null);
        ClearResultHandler handler = new ClearResultHandler(this.$context, this.$errorState, state);
        // The reset runs first, so whatever the callback or its handler reads from $state starts
        // at null.
        this.$onResult.invoke(handler);
        return Unit.INSTANCE;
    }
}
