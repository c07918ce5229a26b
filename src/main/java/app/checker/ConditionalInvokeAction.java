/*
 * Click handler that passes the captured NetworkTool to a callback, but only when the enabled flag
 * is false.
 */
package app.checker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalInvokeAction implements Function0 {
    public final boolean enabled;
    public final Function1 action;
    public final NetworkTool item;

    public ConditionalInvokeAction(boolean z, Function1 function1, NetworkTool requestFields) {
        this.enabled = z;
        this.action = function1;
        this.item = requestFields;
    }

    @Override
    public final Object invoke() {
        // A true flag makes the click a no-op: the callback is not called and Unit is returned.
        if (!this.enabled) {
            this.action.invoke(this.item);
        }
        return Unit.INSTANCE;
    }
}
