/*
 * Composable restart lambda with a mode set by its constructor. Kind 0 renders
 * ServerCredentialsKt.showCredentialsSheet again for a Server with a result callback and a
 * payload. Kind 1 renders IpCheckerToolScreen again with two strings and the same callback. The
 * server and payload fields are typed Object and cast in invoke according to kind.
 */
package app.ui.home;

import app.checker.IpCheckerToolScreenKt;
import xyz.belrovia.app.domain.model.Server;

public final class ServerActionLambda implements w4.p_2 {
    public final int kind;
    public final Object server;
    public final w4.l_2 onResult;
    public final int changed;
    public final Object payload;
    public ServerActionLambda( Server server, w4.l_2 function1, w4.a_2 function0, int i) {
        this.kind = 0;
        this.server = server;
        this.onResult = function1;
        this.payload = function0;
        this.changed = i;
    }

    public ServerActionLambda( String str, String str2, w4.l_2 function1, int i) {
        this.kind = 1;
        this.server = str;
        this.payload = str2;
        this.onResult = function1;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        int n = this.kind;
        Y.j_2 composer = (Y.j_2) obj;
        Integer n2 = (Integer) obj2;
        switch (n) {
            // Any kind other than 1 lands here. It casts server to Server and payload to w4.a_2,
            // which only the first constructor stores.
            default:
                n2.intValue();
                ServerCredentialsKt.showCredentialsSheet((Server)this.server, this.onResult, (w4.a_2)this.payload, composer, B3.a_2.D(this.changed | 1));
                return j4.D_2.a;
            case 1:
                n2.intValue();
                IpCheckerToolScreenKt.IpCheckerToolScreen((String)this.server, (String)this.payload, this.onResult, composer, B3.a_2.D(this.changed | 1));
                return j4.D_2.a;
        }
    }
}
