/*
 * Restarts the HomeScreen composable with the arguments captured when it was first composed. It is
 * a Function2 whose first argument is the Composer and whose second is ignored, and invoke passes
 * every stored field straight to HomeScreenKt.HomeScreen.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class HomeScreenContent implements Function2 {
    public final Modifier $modifier;
    public final HomeViewModel $viewModel;
    public final Function0<Unit> $onConnect;
    public final Function1 $onServerSelected;
    public final Function0<Unit> $onDismiss;
    public final Function2 $onServerSelectedFromDetail;
    /**
     * These are the changed flags from the original call. They are stored as given, and the
     * adjustment happens only in invoke.
     */
    public final int $$changed;

    public HomeScreenContent(Modifier modifier, HomeViewModel homeViewModel, Function0<Unit> $onConnect, Function1 onServerSelected, Function0<Unit> $onDismiss, Function2 $onServerSelectedFromDetail, int i) {
        this.$modifier = modifier;
        this.$viewModel = homeViewModel;
        this.$onConnect = $onConnect;
        this.$onServerSelected = onServerSelected;
        this.$onDismiss = $onDismiss;
        this.$onServerSelectedFromDetail = $onServerSelectedFromDetail;
        this.$$changed = i;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Modifier modifier = this.$modifier;
        Function0 onDismiss = this.$onDismiss;
        Function2 onServerSelectedFromDetail = this.$onServerSelectedFromDetail;
        // The lowest bit is ORed into $$changed before the value reaches B3.a_2.D. The result
        // becomes HomeScreen's changed argument, so for example a stored 4 is passed on as 5.
        HomeScreenKt.HomeScreen(modifier, this.$viewModel, this.$onConnect, this.$onServerSelected, onDismiss, onServerSelectedFromDetail, composer, B3.a_2.D(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
