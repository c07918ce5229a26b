/*
 * Holds a NavHostController and a kind code. Kind 0 navigates to the Tether route, and every other
 * kind pops the back stack.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateActionRunner implements Function0<Unit> {
    public final int kind;
    public final NavHostController navController;

    public NavigateActionRunner(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                {
                    // The route string is read from the Route.Tether singleton each time the
                    // callback runs.
                    String route = Route.Tether.INSTANCE.getRoute();
                    navController.navigate(route);
                    return Unit.INSTANCE;
                }
            default:
                navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
