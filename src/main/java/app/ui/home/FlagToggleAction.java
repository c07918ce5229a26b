/*
 * Performs one write on a shared MutableState, picked by variant: set the section to PROTOCOL,
 * invert a boolean read through ServerListScreenKt.readBool, set false, or invert a boolean read
 * directly.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import serverlist.ServerListScreenKt;

public final class FlagToggleAction implements Function0 {
    // Selects which state update this instance performs.
    public final int variant;
    public final MutableState state;

    public FlagToggleAction(int i, MutableState mutableState) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        MutableState mutableState = this.state;
        // Case 1 and the default both invert the stored boolean, for example true becomes false;
        // they differ only in how the current value is read.
        switch (i) {
            case 0:
                mutableState.setValue(HomeSection.PROTOCOL);
                return Unit.INSTANCE;
            case 1:
                // In this case the state must hold a Boolean, not a HomeSection as in case 0.
                mutableState.setValue(Boolean.valueOf(!ServerListScreenKt.readBool(mutableState)));
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
