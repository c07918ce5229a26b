/*
 * Click handler that writes a port number into a text state as its decimal string, so port 443
 * becomes "443" in any field bound to that state.
 */
package app.checker;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetPortTextAction implements Function0 {
    public final int port;
    public final MutableState state;

    public SetPortTextAction(int i, MutableState mutableState) {
        this.port = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(String.valueOf(this.port));
        return Unit.INSTANCE;
    }
}
