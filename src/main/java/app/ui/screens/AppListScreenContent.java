/*
 * Calls AppListScreen with the captured label, back and click handlers and view model each time it
 * is invoked with a Composer. Its second argument is not read; the change flags passed on come
 * from the stored flags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.ui.screens.apps.AppListViewModel;

/**
 * A [Function2] that renders the application list screen through
 * [AppListScreenKt.AppListScreen].
 */
public final class AppListScreenContent implements Function2 {

    public final String label;
    public final Function0 onBack;
    public final Function0 onClick;
    public final AppListViewModel viewModel;
    public final int flags;

    public AppListScreenContent(String label, Function0 onBack, Function0 onClick, AppListViewModel viewModel, int flags) {
        this.label = label;
        this.onBack = onBack;
        this.onClick = onClick;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Sets the lowest bit of the stored flags before updateChangedFlags adjusts them, e.g.
        // stored 0 becomes 1 and stored 6 becomes 7.
        int nextChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        Function0 clickHandler = this.onClick;
        AppListViewModel model = this.viewModel;

        // The Composer arrives untyped as the first argument and is cast here, with nextChanged in
        // the changed-flags position.
        AppListScreenKt.AppListScreen(
            this.label,
            this.onBack,
            clickHandler,
            model,
            (Composer) composer,
            nextChanged,
            0
        );
        return Unit.INSTANCE;
    }
}
