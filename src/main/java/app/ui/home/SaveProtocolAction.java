/*
 * Resets the view model's protocol defaults for the currently selected protocol, then picks the
 * next home section from a dialog flag and clears that flag.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import xyz.belrovia.app.domain.model.Protocol;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class SaveProtocolAction implements Function0 {
    public final MutableState sectionState;
    public final MutableState protocolState;
    public final HomeViewModel viewModel;
    public final MutableState dialogState;

    /**
     * Arguments come as view model, protocol, dialog flag, section, which differs from the order
     * the fields are declared in.
     */
    public SaveProtocolAction(HomeViewModel homeViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.viewModel = homeViewModel;
        this.protocolState = mutableState;
        this.dialogState = mutableState2;
        this.sectionState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Protocol value = (Protocol) this.protocolState.getValue();
        this.viewModel.resetProtocolDefaults(value);
        MutableState mutableState = this.dialogState;
        // A true dialog flag moves to NONE; false moves to PROTOCOL.
        HomeSection homeSection = ((Boolean) mutableState.getValue()).booleanValue() ? HomeSection.NONE : HomeSection.PROTOCOL;
        MutableState mutableState2 = this.sectionState;
        mutableState2.setValue(homeSection);
        // The flag is cleared only after it has been read, so the choice above sees its old value.
        mutableState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
