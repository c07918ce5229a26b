package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.checker.IpCheckerToolScreenKt;
import xyz.belrovia.app.domain.model.Server;

/**
 * Fields change type by kind. Kind 0 holds a Server and a Function0 payload, while kind 1 holds two
 * Strings.
 */
public final class ServerActionLambda implements Function2 {
    public final int kind;
    public final Object server;
    public final Function1 onResult;
    public final int changed;
    public final Object payload;
    public ServerActionLambda( Server server, Function1 function1, Function0 function0, int i) {
        this.kind = 0;
        this.server = server;
        this.onResult = function1;
        this.payload = function0;
        this.changed = i;
    }

    public ServerActionLambda( String str, String str2, Function1 function1, int i) {
        this.kind = 1;
        this.server = str;
        this.payload = str2;
        this.onResult = function1;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        int n = this.kind;
        Composer composer = (Composer) obj;
        Integer n2 = (Integer) obj2;
        switch (n) {
            // Every kind other than 1 lands here and casts to Server, so only the first
            // constructor may produce it.
            default:
                n2.intValue();
                ServerCredentialsKt.showCredentialsSheet((Server)this.server, this.onResult, (Function0)this.payload, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                n2.intValue();
                // Kind 1 renders the IP checker screen with the two strings in constructor order.
                IpCheckerToolScreenKt.IpCheckerToolScreen((String)this.server, (String)this.payload, this.onResult, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
