/*
 * Invoked with no arguments, writes the captured protocol into the selection state. Repeated calls
 * write the same value, and this write is its only effect.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.domain.model.Protocol;

public final class SelectProtocolAction implements Function0 {
    public final Protocol $protocol;
    public final MutableState $selectedState;

    public SelectProtocolAction(Protocol protocol, MutableState mutableState) {
        this.$protocol = protocol;
        this.$selectedState = mutableState;
    }

    @Override
    public final Object invoke() {
        this.$selectedState.setValue(this.$protocol);
        return Unit.INSTANCE;
    }
}
