/*
 * Restarts LeaderboardBottomSheet with the view model and back callback captured at first
 * composition, and ignores its second argument.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class TopBarContent implements Function2 {
    public final HomeViewModel $viewModel;
    public final Function0<Unit> $onBack;
    public final int $$changed;
    /**
     * The default mask is passed unchanged as the last argument, while $$changed gets bit 0 set
     * through updateChangedFlags. For example, a stored 2 goes in as 3.
     */
    public final int $$default;

    public TopBarContent(HomeViewModel homeViewModel, Function0<Unit> $onBack, int $changed, int $default) {
        this.$viewModel = homeViewModel;
        this.$onBack = $onBack;
        this.$$changed = $changed;
        this.$$default = $default;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        LeaderboardBottomSheetKt.LeaderboardBottomSheet(this.$viewModel, this.$onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
