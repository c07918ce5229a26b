package app.ui.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The callback type depends on kind: kinds 0 and 1 need a Function1, and any other kind needs a
 * navigation G_2.
 */
public final class SelectCountryOrPopAction implements Function0 {
    public final int kind;
    public final Object callback;
    public SelectCountryOrPopAction( int i, Object obj) {
        this.kind = i;
        this.callback = obj;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ServerCategory serverCategory = ServerCategory.COUNTRY;
                ((Function1) this.callback).invoke(serverCategory);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.callback).invoke(null);
                return Unit.INSTANCE;
            default:
                ((androidx.navigation.G_2) this.callback).p();
                return Unit.INSTANCE;
        }
    }
}
