package app.navigation;

import androidx.navigation.G_2;

import j4.D_2;

public final class NavigateBackRunner implements w4.a_2 {
    public final int kind;
    public final G_2 navController;

    public NavigateBackRunner(G_2 navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Kind 0 opens the usage route. Every other kind calls p() on the controller.
        switch (this.kind) {
            case 0:
                {
                    String route = Destinations.UsageRoute.instance.route;
                    androidx.navigation.k_2.o(navController, route, null, 6);
                    return D_2.a;
                }
            default:
                navController.p();
                return D_2.a;
        }
    }
}
