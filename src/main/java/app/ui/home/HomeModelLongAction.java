package app.ui.home;

import androidx.lifecycle.ViewModelKt;

import app.callback.AppDispatchers;
import app.callback.CoroutineBuilders;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import schedulers.DefaultDispatcher;
import schedulers.IoDispatcher;
import scopes.MainDispatcherHolder;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

/**
 * A one-argument action on HomeViewModel. The argument must be a Number for variant 0 and a
 * Boolean otherwise.
 */
public final class HomeModelLongAction implements Function1 {
    public final HomeViewModel viewModel;
    // 0: claim reward, otherwise: toggle custom setup
    public final int variant;

    public HomeModelLongAction(HomeViewModel homeViewModel, int i) {
        this.variant = i;
        this.viewModel = homeViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        HomeViewModel homeViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                // Any Number is accepted, and longValue drops any fraction, so 2.9 becomes 2.
                long longValue = ((Number) obj).longValue();
                // When proEnabled is true, only a notice runs on the main dispatcher and the
                // amount is ignored. Otherwise the credit runs on IO with the amount.
                if (((Boolean) homeViewModel.proEnabled.state.getValue()).booleanValue()) {
                    DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(homeViewModel), MainDispatcherHolder.dispatcher, null, new ClaimRewardRestrictedNotice(homeViewModel, null), 2);
                } else {
                    DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(homeViewModel), IoDispatcher.INSTANCE, null, new ClaimRewardCreditContinuation(homeViewModel, longValue, null), 2);
                }
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The flag goes straight into SetCustomSetupEnabledJob, launched in the view model
                // scope.
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(homeViewModel), null, null, new SetCustomSetupEnabledJob(null, homeViewModel, booleanValue), 3);
                return Unit.INSTANCE;
        }
    }
}
