/*
 * Zero-argument callback that, for kind 0, navigates its NavHostController payload to the app
 * filter route. Every other kind returns Unit with no effect.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SerializerAction implements Function0<Unit> {
    public final int kind;
    public final Object payload;

    /**
     * The payload is stored untyped and cast only when kind 0 runs, so a wrong type shows up when
     * the callback is invoked, not when it is built.
     */
    public SerializerAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                {
                    // Kind 0 expects a NavHostController payload and opens the app filter route.
                    String route = Route.AppFilter.INSTANCE.getRoute();
                    ((NavHostController) this.payload).navigate(route);
                    return Unit.INSTANCE;
                }
        }
        return Unit.INSTANCE;
    }
}
