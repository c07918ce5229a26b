package app.ui.home;

import androidx.lifecycle.ViewModelKt;

import app.filter2.SetFilterModeCoroutine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;

/**
 * Variant 0 refreshes the PRO account, variant 1 sets the app filter mode. (R8 merged a
 * kotlinx.serialization descriptor builder and two coil internals in as variants 2, 3 and the
 * default; those library copies are left out.)
 */
public final class ModelDispatchAction implements Function0 {
    // Selects which of the bundled actions this instance runs.
    public final int variant;
    public final Object target;

    public ModelDispatchAction(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) this.target;
                // The refresh runs on IO, with its toasts shown.
                BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new HomeViewModelCoroutine(homeViewModel, true, null));
                return Unit.INSTANCE;
            case 1:
                AppFilterViewModel appFilterViewModel = (AppFilterViewModel) this.target;
                // Sets the filter mode to "EXCLUDE" in the view model scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(appFilterViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetFilterModeCoroutine(appFilterViewModel, "EXCLUDE"));
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
