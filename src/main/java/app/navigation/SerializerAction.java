package app.navigation;

import androidx.navigation.G_2;

import f6.U_2;
import f6.V_2;

import j4.D_2;

/**
 * The kind selects the action. The payload must have the type that kind casts to.
 */
public final class SerializerAction implements w4.a_2 {
    public final int kind;
    public final Object payload;

    public SerializerAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Kind 0 expects a G_2 payload and opens the app filter route.
                    String route = Destinations.AppFilterRoute.instance.route;
                    androidx.navigation.k_2.o((G_2) this.payload, route, null, 6);
                    return D_2.a;
                }
            case 1:
                {
                    f6.A_2 serializer = ((U_2) this.payload).b;
                    b6.a_2[] result;
                    // A missing serializer or a null childSerializers() result both fall back to
                    // the shared V_2.a array.
                    if (serializer != null) {
                        result = serializer.childSerializers();
                        if (result != null) {
                            return result;
                        }
                    }
                    result = V_2.a;
                    return result;
                }
            default:
                {
                    r2.A_2 target = (r2.A_2) this.payload;
                    target.getClass();
                    A2.h_2.a(target);
                    return D_2.a;
                }
        }
    }
}
