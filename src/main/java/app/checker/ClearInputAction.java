/*
 * Click handler that empties the input text state and then runs the IP check at once through
 * executeCheck. It passes the same scope, states and context to executeCheck, with null as the
 * last argument.
 */
package app.checker;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearInputAction implements Function0 {
    public final Context context;
    public final MutableState error;
    public final MutableState input;
    public final CoroutineScope output;
    public final MutableState scope;

    public ClearInputAction(CoroutineScope reconnectScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Context context) {
        this.input = mutableState;
        this.output = reconnectScope;
        this.scope = mutableState2;
        this.context = context;
        this.error = mutableState3;
    }

    @Override
    public final Object invoke() {
        // Clearing comes first, so executeCheck reads an empty string from the input state it is
        // handed.
        this.input.setValue("");
        IpCheckerToolScreenKt2.executeCheck(this.output, this.scope, this.context, this.input, this.error, null);
        return Unit.INSTANCE;
    }
}
