/*
 * A no-argument callback that writes null into the MutableState it was built with each time it is
 * invoked, then returns Unit.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class ClearValueAction implements Function0<Unit> {
    public final MutableState valueState;
    public ClearValueAction( MutableState mutableState) {
        this.valueState = mutableState;
    }

    public final Unit invoke() {
        this.valueState.setValue(null);
        return Unit.INSTANCE;
    }
}
