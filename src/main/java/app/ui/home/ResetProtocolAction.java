/*
 * Returns the home screen to the PROTOCOL section and clears two other states by writing null to
 * them, in that order.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetProtocolAction implements Function0 {
    public final MutableState sectionState;
    public final MutableState selectionState;
    public final MutableState editingState;

    public ResetProtocolAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.sectionState = mutableState;
        this.selectionState = mutableState2;
        this.editingState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.sectionState.setValue(HomeSection.PROTOCOL);
        // Both states must accept null, since they are set to null rather than to a default value.
        this.selectionState.setValue(null);
        this.editingState.setValue(null);
        return Unit.INSTANCE;
    }
}
