/*
 * Reports a choice or navigates back, depending on kind. Kind 0 passes ServerCategory.COUNTRY to
 * the callback, kind 1 passes null, and other kinds pop the navigation back stack.
 */
package app.ui.home;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The callback type depends on kind: kinds 0 and 1 need a Function1, and any other kind needs a
 * NavHostController.
 */
public final class SelectCountryOrPopAction implements Function0<Unit> {
    public final int kind;
    public final Object callback;
    public SelectCountryOrPopAction( int i, Object obj) {
        this.kind = i;
        this.callback = obj;
    }

    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ServerCategory serverCategory = ServerCategory.COUNTRY;
                ((Function1) this.callback).invoke(serverCategory);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.callback).invoke(null);
                return Unit.INSTANCE;
            default:
                ((NavHostController) this.callback).popBackStack();
                return Unit.INSTANCE;
        }
    }
}
