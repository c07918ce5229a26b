/*
 * Takes one argument and starts a coroutine in the HomeViewModel's viewModelScope, with variant
 * picking the job. Variant 0 reads the argument as a long; when PRO is enabled it launches the
 * restricted-notice job on Main, otherwise it launches the credit job on IO with that long. Any
 * other variant reads the argument as a Boolean and launches the custom-setup job with it.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class HomeModelLongAction implements Function1<Object, Unit> {
    public final HomeViewModel viewModel;
    // 0: claim reward, otherwise: toggle custom setup
    public final int variant;

    public HomeModelLongAction(HomeViewModel homeViewModel, int i) {
        this.variant = i;
        this.viewModel = homeViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        HomeViewModel homeViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                // Cast to Number, so any boxed numeric type works; any other type throws
                // ClassCastException.
                long longValue = ((Number) obj).longValue();
                // When PRO is enabled the long is not passed on.
                if (((Boolean) homeViewModel.getProEnabled().getValue()).booleanValue()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ClaimRewardRestrictedNotice(homeViewModel));
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClaimRewardCreditContinuation(homeViewModel, longValue));
                }
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // EmptyCoroutineContext adds no dispatcher, so the job runs on the dispatcher of
                // viewModelScope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetCustomSetupEnabledJob(homeViewModel, booleanValue));
                return Unit.INSTANCE;
        }
    }
}
