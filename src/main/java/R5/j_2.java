/*
 * Adapts a three-argument callback of cause, extra value and coroutine context to a DispatchLambda
 * by passing it only the throwable cause.
 */
package R5;

import app.ui.home.DispatchLambda;

public final class j_2 implements w4.q_2 {
    public final DispatchLambda a;

    public j_2(DispatchLambda a) {
        this.a = a;
    }

    @Override
    public final Object invoke(Object cause, Object extra, Object coroutineContext) {
        Throwable e = (Throwable) cause;
        n4.g_2 context = (n4.g_2) coroutineContext;
        a.invoke(e);
        return j4.D_2.a;
    }
}
