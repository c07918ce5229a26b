/*
 * Composable-lambda wrapper that calls HomeScreen again with the captured controller, view model,
 * modifier and flags whenever it is given a composer.
 */
package app.navigation;

import androidx.navigation.G_2;

import j4.D_2;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class ScreenContentAction implements w4.p_2 {
    public final G_2 navController;
    public final HomeViewModel viewModel;
    public final androidx.compose.ui.d_2 modifier;
    public final int changedFlags;

    public ScreenContentAction(G_2 navController, HomeViewModel viewModel, androidx.compose.ui.d_2 modifier, int changedFlags) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Y.j_2 composer = (Y.j_2) o;
        ((Integer) o1).getClass();
        // The stored flags get bit 0 set before B3.a_2.D transforms them. For example, flags 6
        // become 7 before the call.
        int i = B3.a_2.D(changedFlags | 1);
        HomeViewModel viewModel = this.viewModel;
        androidx.compose.ui.d_2 modifier = this.modifier;
        HomeScreenKt.HomeScreen(navController, viewModel, modifier, composer, i);
        return D_2.a;
    }
}
